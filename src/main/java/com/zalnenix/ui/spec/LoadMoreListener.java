package com.zalnenix.ui.spec;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

/**
 * When the grid's last item shows and more data may exist, requests the next page in append mode
 * (loadMode 1), showing the footer without the progress dialog.
 */
class LoadMoreListener implements OnLastItemVisibleListener {

	final SpecialPage activity;

	LoadMoreListener(SpecialPage activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {

		if (!activity.noMoreData) {
			activity.page++;
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadMode = 1;
			activity.progressEnabled = false;
			activity.loadGoods();
		}
	}

}
