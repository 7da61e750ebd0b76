/*
 * When a sort option is checked, it resets SearchInfoA to a first-page reload, stores the option's
 * tag as the sort key and starts a pull-to-refresh. An option that is unchecked is only turned
 * grey.
 */
package com.zalnenix.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class SearchInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SearchInfoA activity;

	SearchInfoCheckListener(SearchInfoA activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.loadMode = 0;
			activity.refreshView.setMode(Mode.PULL_FROM_START);
			activity.isReload = true;
			activity.pageNo = 1;
			activity.noMoreData = false;

			// The button's tag is the sort key used by the reload, so each sort option must carry
			// a String tag.
			activity.sortKey = (String) buttonView.getTag();
			buttonView.setTextColor(activity.getResources().getColor(
							R.color.nav_txt));

			activity.footerLoadingView.setVisibility(View.GONE);
			activity.refreshView.onRefreshComplete();
			activity.refreshView.setRefreshing(true);
		} else {
			buttonView.setTextColor(Color.GRAY);
		}
	}

}
