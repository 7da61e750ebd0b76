/*
 * On pull-to-refresh, resets MyEvaluate to page 1 with loadMode 0 and clears noMoreData so
 * load-more can fire again. It then requests the evaluations, hides the footer spinner and calls
 * footerViewLoad.
 */
package com.zalnenix.ui.mine;

import android.view.View;
import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;

class MyEvaluateRefreshListener implements OnRefreshListener<ListView> {

	final MyEvaluate myEvaluate;

	MyEvaluateRefreshListener(MyEvaluate myEvaluate) {
		this.myEvaluate = myEvaluate;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		myEvaluate.loadMode = 0;
		myEvaluate.noMoreData = false;
		myEvaluate.isReload = false;
		myEvaluate.page = 1;
		myEvaluate.requestEvaluates();
		myEvaluate.footerLoadingView.setVisibility(View.GONE);
		myEvaluate.footerViewLoad();
	}

}
