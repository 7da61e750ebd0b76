/*
 * On pull-to-refresh, resets AfterSall to page 1 with refreshFlag 0 and requests that page, then
 * hides the footer spinner and calls footerViewLoad.
 */
package com.zalnenix.ui.mine;

import android.view.View;
import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

class AfterSallRefreshListener implements OnRefreshListener<ListView> {

	final AfterSall afterSall;

	AfterSallRefreshListener(AfterSall afterSall) {
		this.afterSall = afterSall;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		afterSall.refreshFlag = 0;
		afterSall.noMoreData = false;
		afterSall.isReload = false;
		// Clearing noMoreData before the request lets load-more work again after a refresh.
		afterSall.page = 1;
		afterSall.requestPage();
		afterSall.footerLoadingView.setVisibility(View.GONE);
		afterSall.footerViewLoad();
	}

}
