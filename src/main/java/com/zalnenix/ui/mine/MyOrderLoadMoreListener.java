/*
 * Loads the next page of MyOrderNew orders when the list's last item comes into view, showing the
 * footer loader while it runs.
 */
package com.zalnenix.ui.mine;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class MyOrderLoadMoreListener implements OnLastItemVisibleListener {
	final MyOrderNew myOrderNew;

	MyOrderLoadMoreListener(MyOrderNew myOrderNew) {
		this.myOrderNew = myOrderNew;
	}

	@Override
	public void onLastItemVisible() {
		// Nothing happens once noMoreData is set, so page numbers stop growing.
		if (!myOrderNew.noMoreData) {
			myOrderNew.pageNo++;
			myOrderNew.footerLoadingView.setVisibility(View.VISIBLE);
			myOrderNew.refreshState = 1;
			myOrderNew.isReload = false;
			myOrderNew.requestOrders();
		}
	}

}
