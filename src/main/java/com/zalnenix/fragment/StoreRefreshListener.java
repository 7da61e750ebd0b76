/*
 * Handles both pull directions on the store list: a pull-down reloads page 1, and a pull-up
 * requests the next page. Both run StoreTask with task code 4130 and the page number as a string.
 */
package com.zalnenix.fragment;

import android.widget.ListView;

import com.zalnenix.net.StoreTask;
import com.zalnenix.pulltorefresh.lib.OnRefreshListener2;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class StoreRefreshListener implements OnRefreshListener2<ListView> {

	final StoreFragment storeFragment;

	StoreRefreshListener(StoreFragment storeFragment) {
		this.storeFragment = storeFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		storeFragment.listView.setMode(Mode.PULL_FROM_START);
		storeFragment.noMoreData = false;
		storeFragment.needsRefresh = false;
		// Resetting to page 1 and clearing noMoreData lets paging start over after a pull-down.
		storeFragment.pageNumber = 1;
		new StoreTask(storeFragment.activity,
				storeFragment,
				4130).execute(String.valueOf(storeFragment.pageNumber));

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Once noMoreData is set, the page number is not advanced, so a pull-up requests the same
		// page again: if page 3 was the last one, page 3 is fetched again.
		if (!storeFragment.noMoreData) {
			storeFragment.pageNumber++;
		}
		storeFragment.needsRefresh = false;
		new StoreTask(storeFragment.activity,
				storeFragment,
				4130).execute(String.valueOf(storeFragment.pageNumber));

	}
	
}
