/*
 * Pull-down refresh handler for the special-sale list. It resets to page 1 and replace mode, then
 * reloads goods, or loads the type tabs first if none are loaded yet.
 */
package com.zalnenix.fragment;

import android.view.View;
import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

class SpecialSellRefreshListener implements OnRefreshListener<ListView>{

	final SpecialSellFragment specialSellFragment;

	SpecialSellRefreshListener(SpecialSellFragment specialSellFragment) {
		this.specialSellFragment = specialSellFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		specialSellFragment.refreshState = 0;
		specialSellFragment.noMoreData = false;
		specialSellFragment.needsRefresh = false;
		specialSellFragment.pageNumber = 1;
		if (specialSellFragment.typesLoaded) {
			specialSellFragment.loadGoods();
			// The footer is hidden right after loadGoods is started, and footerViewLoad then runs
			// for the fresh first page.
			specialSellFragment.footerView.setVisibility(View.GONE);
			specialSellFragment.footerViewLoad();
		} else {
			specialSellFragment.loadTypes();
		}
	}
	
}
