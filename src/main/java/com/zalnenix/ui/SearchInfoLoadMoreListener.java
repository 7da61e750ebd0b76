/*
 * Loads the next page when the last grid item becomes visible, unless noMoreData is set. Before
 * calling requestSearch it increments pageNo, shows the footer spinner, and sets loadMode 1 with
 * isReload false.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class SearchInfoLoadMoreListener implements OnLastItemVisibleListener {
	
	final SearchInfoA activity;

	SearchInfoLoadMoreListener(SearchInfoA activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.noMoreData) {
			activity.pageNo++;
			activity.footerLoadingView.setVisibility(View.VISIBLE);
			activity.loadMode = 1;
			activity.isReload = false;
			activity.requestSearch();
		}
	}

}
