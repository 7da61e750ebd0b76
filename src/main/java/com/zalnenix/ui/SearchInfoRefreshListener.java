/*
 * Restarts search results from page 1 on pull-to-refresh. It puts the grid back to pull-from-start
 * mode, clears the end-of-data flag and sets loadMode 0, then calls requestSearch. After the
 * request it hides the loading footer and calls footerViewLoad.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

class SearchInfoRefreshListener implements OnRefreshListener<GridViewWithHeaderAndFooter> {
	
	final SearchInfoA activity;

	SearchInfoRefreshListener(SearchInfoA activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		activity.refreshView.setMode(Mode.PULL_FROM_START);
		activity.loadMode = 0;
		activity.noMoreData = false;
		activity.isReload = false;
		activity.pageNo = 1;
		activity.requestSearch();

		activity.footerLoadingView.setVisibility(View.GONE);
		activity.footerViewLoad();
	}

}
