/*
 * Reloads the search screen's goods grid on pull-to-refresh. Paging returns to page 1 with the
 * end-of-data flag cleared and loadMode 0, then loadGoods fetches again. The loading footer is
 * hidden before footerViewLoad runs, mirroring the results screen's refresh but calling loadGoods.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

class SearchRefreshListener implements OnRefreshListener<GridViewWithHeaderAndFooter> {
	
	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		activity.refreshView.setMode(Mode.PULL_FROM_START);
		activity.loadMode = 0;
		activity.noMoreData = false;
		activity.isReload = false;
		activity.pageNo = 1;
		activity.loadGoods();
	
		activity.footerLoadingView.setVisibility(View.GONE);
		activity.footerViewLoad();
	}

}
