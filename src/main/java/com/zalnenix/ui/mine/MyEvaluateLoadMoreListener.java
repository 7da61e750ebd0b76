/*
 * When the last item shows and more data may exist, moves MyEvaluate to the next page and shows
 * the footer spinner. It sets loadMode 1 (append) and requests the evaluations.
 */
package com.zalnenix.ui.mine;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class MyEvaluateLoadMoreListener implements OnLastItemVisibleListener {

	final MyEvaluate myEvaluate;

	MyEvaluateLoadMoreListener(MyEvaluate myEvaluate) {
		this.myEvaluate = myEvaluate;
	}

	@Override
	public void onLastItemVisible() {
		if (!myEvaluate.noMoreData) {
			myEvaluate.page++;
			myEvaluate.footerLoadingView.setVisibility(View.VISIBLE);
			myEvaluate.loadMode = 1;
			myEvaluate.isReload = false;
			myEvaluate.requestEvaluates();
		}
	}
}
