package com.zalnenix.ui.mine;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.OnPullRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

/**
 * Same paging as the plain order list, plus a last-updated time on the pull-down header.
 */
class MyOrderBugRefreshListener implements OnPullRefreshListener<ListView> {
	final MyOrderBug order;
	MyOrderBugRefreshListener(MyOrderBug order) {
		this.order = order;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the current date and time, abbreviated, when this pull started.
		String label = DateUtils.formatDateTime(order.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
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
		// Without this guard, pulling up past the end would keep advancing the page number.
		if (!order.noMoreData) {
			order.page++;
		}
		order.loadMode = 1;
		order.isReload = false;
		new OrderTask(order.context, order, 4105)
				.execute(order.currentFilter, String.valueOf(order.page));

	}

}
