package com.zalnenix.ui.mine;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

/**
 * Switching a filter button restarts the list from page 1 under that button's text as the filter.
 */
class MyOrderBugCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrderBug order;
	MyOrderBugCheckedListener(MyOrderBug order) {
		this.order = order;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(Color.WHITE);
			order.loadMode = 0;
			order.listView.setMode(Mode.BOTH);
			order.isReload = true;
			order.page = 1;
			order.noMoreData = false;
			// Stored so later pulls keep asking for this filter.
			order.currentFilter = buttonView.getText().toString();
			new OrderTask(order.context, order, 4105)
					.execute(buttonView.getText().toString(),String.valueOf(order.page));
		} else {
			// Unchecked buttons go back to gray; only the checked one triggers a load.
			buttonView.setTextColor(order.getResources().getColor(R.color.gray));
		}
		
	}

}
