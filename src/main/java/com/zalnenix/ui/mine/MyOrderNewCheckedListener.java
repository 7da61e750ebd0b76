package com.zalnenix.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

/**
 * Changing status resets paging and starts a refresh through the list itself.
 */
class MyOrderNewCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MyOrderNew order;

	MyOrderNewCheckedListener(MyOrderNew order) {
		this.order = order;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(Color.WHITE);
			order.refreshState = 0;
			// Pull-up is turned off; further pages come from the last-item listener.
			order.refreshListView.setMode(Mode.PULL_FROM_START);
			order.isReload = true;
			order.pageNo = 1;
			order.noMoreData = false;
			order.currentStatus = buttonView.getText().toString();
			order.adapter.setType(order.currentStatus);
			order.footerLoadingView.setVisibility(View.GONE);
			// Ends any refresh in progress so setRefreshing can start a new one.
			order.refreshListView.onRefreshComplete();
			order.refreshListView.setRefreshing(true);
		} else {
			buttonView.setTextColor(order.getResources().getColor(R.color.gray));
		}
	}

}
