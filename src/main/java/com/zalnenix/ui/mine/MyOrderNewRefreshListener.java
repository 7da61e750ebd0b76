/*
 * Restarts the MyOrderNew list from page 1 when a pull refresh fires: it clears the end-of-data
 * flag, requests orders and hides the footer loader.
 */
package com.zalnenix.ui.mine;

import android.view.View;
import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

class MyOrderNewRefreshListener implements OnRefreshListener<ListView> {
	final MyOrderNew myOrderNew;

	MyOrderNewRefreshListener(MyOrderNew myOrderNew) {
		this.myOrderNew = myOrderNew;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		myOrderNew.refreshState = 0;
		myOrderNew.noMoreData = false;
		myOrderNew.isReload = true;
		myOrderNew.pageNo = 1;
		myOrderNew.requestOrders();
		myOrderNew.footerLoadingView.setVisibility(View.GONE);
		myOrderNew.footerViewLoad();
	}

}
