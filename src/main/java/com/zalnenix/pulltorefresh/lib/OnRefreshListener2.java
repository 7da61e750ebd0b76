package com.zalnenix.pulltorefresh.lib;

import android.view.View;

/**
 * Told which end the refresh was pulled from.
 */
public interface OnRefreshListener2<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
