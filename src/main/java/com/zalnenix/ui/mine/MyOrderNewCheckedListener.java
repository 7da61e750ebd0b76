/*
 * Handles a status toggle on MyOrderNew. The checked button's label becomes the current status and
 * the adapter type, paging is reset to page 1, and the list is put into its refreshing state;
 * unchecking greys the text.
 */
package com.zalnenix.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class MyOrderNewCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MyOrderNew myOrderNew;

	MyOrderNewCheckedListener(MyOrderNew myOrderNew) {
		this.myOrderNew = myOrderNew;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(Color.WHITE);
			myOrderNew.refreshState = 0;
			myOrderNew.refreshListView.setMode(Mode.PULL_FROM_START);
			myOrderNew.isReload = true;
			myOrderNew.pageNo = 1;
			myOrderNew.noMoreData = false;
			myOrderNew.currentStatus = buttonView.getText().toString();
			myOrderNew.adapter.setType(myOrderNew.currentStatus);
			myOrderNew.footerLoadingView.setVisibility(View.GONE);
			// Ending any refresh in progress first lets the next call start a fresh one; this
			// method sends no request itself, unlike the MyOrderBug toggle.
			myOrderNew.refreshListView.onRefreshComplete();
			myOrderNew.refreshListView.setRefreshing(true);
		} else {
			buttonView.setTextColor(myOrderNew.getResources().getColor(R.color.gray));
		}
	}

}
