/*
 * Handles MyOrder's filter buttons. A newly checked button turns white and resets paging to page
 * 1, load mode 0 and pull in both directions. It stores its label as currentFilter and starts
 * OrderTask 4105 for that label and page. A button that becomes unchecked turns gray.
 */
package com.zalnenix.ui.mine;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class MyOrderCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	final MyOrder myOrder;

	MyOrderCheckedChangeListener(MyOrder myOrder) {
		this.myOrder = myOrder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(Color.WHITE);
			myOrder.loadMode = 0;
			myOrder.refreshListView.setMode(Mode.BOTH);
			myOrder.isReload = true;
			myOrder.page = 1;
			myOrder.noMoreData = false;
			// The button's visible label doubles as the filter value sent to the server.
			myOrder.currentFilter = buttonView.getText().toString();
			new OrderTask(myOrder.context, myOrder, 4105).execute(buttonView
							.getText().toString(),
					String.valueOf(myOrder.page));
		} else {
			buttonView.setTextColor(myOrder.getResources().getColor(R.color.gray));
		}
	}
}
