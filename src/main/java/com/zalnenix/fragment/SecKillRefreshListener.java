/*
 * Pull-down refresh handler for the flash-sale list. It resets paging to the first page, then
 * reloads goods, or reloads the type tabs first if they are not loaded yet.
 */
package com.zalnenix.fragment;

import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

class SecKillRefreshListener implements OnRefreshListener<ListView> {

	final SecKillFragment secKillFragment;

	SecKillRefreshListener(SecKillFragment secKillFragment) {
		this.secKillFragment = secKillFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Mode 0 and page 1 make the next load replace the list rather than append to it; clearing
		// noMoreData lets paging resume afterward.
		secKillFragment.loadMode = 0;
		secKillFragment.noMoreData = false;
		secKillFragment.needsRefresh = false;
		secKillFragment.pageNo = 1;
		if (secKillFragment.typesLoaded) {
			secKillFragment.loadGoods();
		} else {
			secKillFragment.loadTypes();
		}
	}
	
}
