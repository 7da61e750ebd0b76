/*
 * Switches SpecialPage's sort when a tab radio button is checked: resets to page 1 in replace mode
 * with the progress dialog enabled, takes sortKey from the button's tag, colors the button red,
 * hides the footer and starts a refresh through refreshLayout. A button that becomes unchecked
 * turns gray.
 */
package com.zalnenix.ui.spec;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SpecialPage activity;

	TabCheckedListener(SpecialPage activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.loadMode = 0;
			activity.refreshLayout.setMode(Mode.PULL_FROM_START);
			activity.progressEnabled = true;
			activity.page = 1;
			activity.noMoreData = false;
			activity.sortKey = (String) buttonView.getTag();
			buttonView.setTextColor(activity.getResources().getColor(
					R.color.main_red));
			activity.footerView.setVisibility(View.GONE);
			activity.refreshLayout.onRefreshComplete();
			activity.refreshLayout.setRefreshing(true);
		} else {
			buttonView.setTextColor(Color.GRAY);
		}

	}
}
