/*
 * Switches the special-sale list to the tapped type tab. It highlights the tab, resets paging to
 * page 1, hides the footer and restarts the refresh.
 */
package com.zalnenix.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.util.CommonUtils;

class SpecialSellTabClickListener implements OnClickListener {
	
	final SpecialSellFragment specialSellFragment;
	int typeCount;

	public SpecialSellTabClickListener(SpecialSellFragment specialSellFragment,
			int typeCount) {
		this.specialSellFragment = specialSellFragment;
		this.typeCount = typeCount;
	}

	@Override
	public void onClick(View v) {
		// Taps without a network connection, or on the type already shown, are ignored; the type
		// string comes from the view's tag.
		if (CommonUtils.checknetstate(specialSellFragment.activity) && !specialSellFragment.typeName.equals(
				v.getTag())) {
			specialSellFragment.typeName = (String) v.getTag();
			specialSellFragment.highlightTypeButton(specialSellFragment.typeName,typeCount);
			CommonUtils.showLogs(specialSellFragment.typeName);
			specialSellFragment.refreshState = 0;
			specialSellFragment.pullRefreshList.setMode(Mode.PULL_FROM_START);
			// needsRefresh is set to true here, whereas the pull-down handler clears it.
			specialSellFragment.needsRefresh = true;
			specialSellFragment.pageNumber = 1;
			specialSellFragment.noMoreData = false;
			specialSellFragment.footerView.setVisibility(View.GONE);
			// Any refresh still showing is ended before a new one is begun for the new type.
			specialSellFragment.pullRefreshList.onRefreshComplete();
			specialSellFragment.pullRefreshList.setRefreshing(true);
		}
	}
	
}
