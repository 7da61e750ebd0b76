package com.zalnenix.ui.mine;

import android.view.View;
import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

/**
 * A pull-down resets paging to page 1 and replaces the list.
 */
class MyOrderNewRefreshListener implements OnRefreshListener<ListView> {
	final MyOrderNew order;

	MyOrderNewRefreshListener(MyOrderNew order) {
		this.order = order;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		order.refreshState = 0;
		order.noMoreData = false;
		order.isReload = true;
		order.pageNo = 1;
		order.requestOrders();
		order.footerLoadingView.setVisibility(View.GONE);
		order.footerViewLoad();
	}

}
