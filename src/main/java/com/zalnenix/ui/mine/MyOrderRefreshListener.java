/*
 * Pages the MyOrder list with both pull gestures. Pulling down resets paging and requests page 1
 * for the stored filter; pulling up requests the following page. Before each request, loadMode is
 * set to 0 for a restart and 1 for an append.
 */
package com.zalnenix.ui.mine;

import android.widget.ListView;

import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.OnRefreshListener2;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class MyOrderRefreshListener implements OnRefreshListener2<ListView> {
	final MyOrder myOrder;

	MyOrderRefreshListener(final MyOrder myOrder) {
		this.myOrder = myOrder;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		myOrder.refreshListView.setMode(Mode.BOTH);
		myOrder.loadMode = 0;
		myOrder.noMoreData = false;
		myOrder.isReload = false;
		myOrder.page = 1;
		new OrderTask(myOrder.context, myOrder, 4105)
				.execute(myOrder.currentFilter, String.valueOf(myOrder.page));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With noMoreData set, the same page number is sent again.
		if (!myOrder.noMoreData) {
			myOrder.page++;
		}
		myOrder.loadMode = 1;
		myOrder.isReload = false;
		new OrderTask(myOrder.context, myOrder, 4105)
				.execute(myOrder.currentFilter, String.valueOf(myOrder.page));
	}

}
