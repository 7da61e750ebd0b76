package com.zalnenix.ui.mine;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

/**
 * Loads the next page when the last row scrolls into view, unless the end was reached.
 */
class MyOrderLoadMoreListener implements OnLastItemVisibleListener {
	final MyOrderNew order;

	MyOrderLoadMoreListener(MyOrderNew order) {
		this.order = order;
	}

	@Override
	public void onLastItemVisible() {
		if (!order.noMoreData) {
			order.pageNo++;
			order.footerLoadingView.setVisibility(View.VISIBLE);
			// refreshState 1 marks an append rather than a replace.
			order.refreshState = 1;
			order.isReload = false;
			order.requestOrders();
		}
	}

}
