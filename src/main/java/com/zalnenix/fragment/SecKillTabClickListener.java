/*
 * Switches the flash-sale list to the tapped type tab. It records the new type, highlights the
 * tab, resets paging, and starts a refresh on the pull-to-refresh list.
 */
package com.zalnenix.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.util.CommonUtils;

class SecKillTabClickListener implements OnClickListener {

	final SecKillFragment secKillFragment;
	/**
	 * Count of type tabs, passed to selectType so it can update the highlight across all of them.
	 */
	int typeCount;

	public SecKillTabClickListener(SecKillFragment secKillFragment,
			int typeCount) {
		this.secKillFragment = secKillFragment;
		this.typeCount = typeCount;
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already current does nothing; the view's tag carries the type
		// string.
		if (CommonUtils.checknetstate(secKillFragment.activity) && !secKillFragment.currentType.equals(
				v.getTag())) {
			secKillFragment.currentType = (String) v.getTag();
			secKillFragment.selectType(secKillFragment.currentType,typeCount);
			CommonUtils.showLogs(secKillFragment.currentType);
			secKillFragment.loadMode = 0;
			secKillFragment.pullRefreshList.setMode(Mode.PULL_FROM_START);
			// Unlike the pull-down refresh handler, which clears needsRefresh, this path sets it
			// to true.
			secKillFragment.needsRefresh = true;
			secKillFragment.pageNo = 1;
			secKillFragment.noMoreData = false;
			// Any refresh still showing is ended before a new one is started for the new type.
			secKillFragment.pullRefreshList.onRefreshComplete();
			secKillFragment.pullRefreshList.setRefreshing(true);
		}
	}
}
