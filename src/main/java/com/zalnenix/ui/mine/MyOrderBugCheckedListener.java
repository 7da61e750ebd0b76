/*
 * Handles a filter toggle on the MyOrderBug screen. Checking a button turns its text white, resets
 * the screen's paging fields and requests page 1 of orders for the button's label; unchecking only
 * greys the text.
 */
package com.zalnenix.ui.mine;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class MyOrderBugCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MyOrderBug myOrderBug;
	MyOrderBugCheckedListener(MyOrderBug myOrderBug) {
		this.myOrderBug = myOrderBug;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(Color.WHITE);
			myOrderBug.loadMode = 0;
			myOrderBug.refreshListView.setMode(Mode.BOTH);
			myOrderBug.isReload = true;
			myOrderBug.page = 1;
			myOrderBug.noMoreData = false;
			// The label is stored so that later pull refreshes keep asking for this filter.
			myOrderBug.currentFilter = buttonView.getText().toString();
			new OrderTask(myOrderBug.context, myOrderBug, 4105)
					.execute(buttonView.getText().toString(),String.valueOf(myOrderBug.page));
		} else {
			buttonView.setTextColor(myOrderBug.getResources().getColor(R.color.gray));
		}
		
	}

}
