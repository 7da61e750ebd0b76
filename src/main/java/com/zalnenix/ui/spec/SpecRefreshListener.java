package com.zalnenix.ui.spec;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

/**
 * Pull-to-refresh handler for SpecialPage: resets to page 1 in replace mode (loadMode 0), clears
 * noMoreData and disables the progress dialog before reloading, so onPostExecute replaces the list
 * rather than appending.
 */
class SpecRefreshListener implements
		OnRefreshListener<GridViewWithHeaderAndFooter> {

	final SpecialPage activity;

	SpecRefreshListener(SpecialPage activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		activity.refreshLayout.setMode(Mode.PULL_FROM_START);
		activity.loadMode = 0;
		activity.noMoreData = false;
		activity.progressEnabled = false;
		activity.page = 1;
		activity.loadGoods();
		// The footer stays hidden in its loading state during the reload; onPostExecute shows it
		// once goods arrive.
		activity.footerView.setVisibility(View.GONE);
		activity.footerViewLoad();
	}

}
