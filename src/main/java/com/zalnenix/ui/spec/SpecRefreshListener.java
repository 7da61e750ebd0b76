package com.zalnenix.ui.spec;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

class SpecRefreshListener implements
		OnRefreshListener<GridViewWithHeaderAndFooter> {

	final SpecialPage page;

	SpecRefreshListener(SpecialPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		page.refreshLayout.setMode(Mode.PULL_FROM_START);
		// A pull resets paging to page 1 in reload mode, so the response replaces the list instead
		// of appending to it.
		page.loadMode = 0;
		page.noMoreData = false;
		page.progressEnabled = false;
		page.page = 1;
		page.loadGoods();
		page.footerView.setVisibility(View.GONE);
		page.footerViewLoad();
	}

}
