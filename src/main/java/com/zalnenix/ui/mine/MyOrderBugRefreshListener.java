/*
 * Drives paging for the MyOrderBug list through both pull gestures, writing its page, mode and
 * flag fields before each order request. Pulling down restarts from page 1 with the stored filter;
 * pulling up asks for the next page.
 */
package com.zalnenix.ui.mine;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.OnRefreshListener2;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class MyOrderBugRefreshListener implements OnRefreshListener2<ListView> {
	final MyOrderBug myOrderBug;
	MyOrderBugRefreshListener(MyOrderBug myOrderBug) {
		this.myOrderBug = myOrderBug;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and time, abbreviated, as the last update.
		String label = DateUtils.formatDateTime(myOrderBug.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		myOrderBug.refreshListView.setMode(Mode.BOTH);
		myOrderBug.loadMode = 0;
		myOrderBug.noMoreData = false;
		myOrderBug.isReload = false;
		myOrderBug.page = 1;
		new OrderTask(myOrderBug.context, myOrderBug, 4105)
				.execute(myOrderBug.currentFilter, String.valueOf(myOrderBug.page));

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Once noMoreData is set, the page is not advanced, so at page 3 the request asks for page
		// 3 again.
		if (!myOrderBug.noMoreData) {
			myOrderBug.page++;
		}
		myOrderBug.loadMode = 1;
		myOrderBug.isReload = false;
		new OrderTask(myOrderBug.context, myOrderBug, 4105)
				.execute(myOrderBug.currentFilter, String.valueOf(myOrderBug.page));

	}

}
