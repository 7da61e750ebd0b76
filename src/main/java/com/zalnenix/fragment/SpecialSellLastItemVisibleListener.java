/*
 * Appends the next page of special-sale goods when the list's last item becomes visible.
 */
package com.zalnenix.fragment;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class SpecialSellLastItemVisibleListener implements OnLastItemVisibleListener {

	final SpecialSellFragment specialSellFragment;

	SpecialSellLastItemVisibleListener(SpecialSellFragment specialSellFragment) {
		this.specialSellFragment = specialSellFragment;
	}
	
	@Override
	public void onLastItemVisible() {
		if (!specialSellFragment.noMoreData) {
			// pageNumber is advanced before loadGoods so the request fetches the following page;
			// refreshState 1 marks an append rather than a replace.
			specialSellFragment.pageNumber++;
			specialSellFragment.footerView.setVisibility(View.VISIBLE);
			specialSellFragment.refreshState = 1;
			specialSellFragment.needsRefresh = false;
			specialSellFragment.loadGoods();
		}
	}
	
}
