package com.zalnenix.ui.mine;

import android.widget.ListView;

import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.OnPullRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

/**
 * Pull listener for the order list: pulling down restarts at page 1, pulling up asks for the next
 * page of the same filter.
 */
class MyOrderRefreshListener implements OnPullRefreshListener<ListView> {
	final MyOrder order;

	MyOrderRefreshListener(final MyOrder order) {
		this.order = order;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		order.listView.setMode(Mode.BOTH);
		order.loadMode = 0;
		order.noMoreData = false;
		order.isReload = false;
		order.page = 1;
		new OrderTask(order.context, order, 4105)
				.execute(order.currentFilter, String.valueOf(order.page));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Once noMoreData is set the page stays put, so a further pull up requests the last page
		// again.
		if (!order.noMoreData) {
			order.page++;
		}
		order.loadMode = 1;
		order.isReload = false;
		new OrderTask(order.context, order, 4105)
				.execute(order.currentFilter, String.valueOf(order.page));
	}

}
