package com.zalnenix.ui.spec;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SpecialPage page;

	TabCheckedListener(SpecialPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Only the newly checked button resets paging and triggers setRefreshing, which starts
			// the load through the refresh listener; the unchecked one just turns gray.
			page.loadMode = 0;
			page.refreshLayout.setMode(Mode.PULL_FROM_START);
			page.progressEnabled = true;
			page.page = 1;
			page.noMoreData = false;
			page.sortKey = (String) buttonView.getTag();
			buttonView.setTextColor(page.getResources().getColor(
					R.color.main_red));
			page.footerView.setVisibility(View.GONE);
			page.refreshLayout.onRefreshComplete();
			page.refreshLayout.setRefreshing(true);
		} else {
			buttonView.setTextColor(Color.GRAY);
		}

	}
}
