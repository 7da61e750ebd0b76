/*
 * When the list's last item shows and more data may exist, moves AfterSall to the next page and
 * shows the footer spinner. It marks the load as an append (refreshFlag 1) and requests that page.
 */
package com.zalnenix.ui.mine;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class AfterSallLoadMoreListener implements OnLastItemVisibleListener {

	final AfterSall afterSall;

	AfterSallLoadMoreListener(AfterSall afterSall) {
		this.afterSall = afterSall;
	}

	@Override
	public void onLastItemVisible() {
		if (!afterSall.noMoreData) {
			afterSall.page++;
			afterSall.footerLoadingView.setVisibility(View.VISIBLE);
			afterSall.refreshFlag = 1;
			afterSall.isReload = false;
			afterSall.requestPage();
		}
	}

}
