package com.zalnenix.pulltorefresh.lib;

import android.view.View;

/**
 * Called when a pull (from either end) or setRefreshing(true) starts a refresh.
 */
public interface OnRefreshListener<V extends View> {
	void onRefresh(PullToRefreshBase<V> refreshView);
}
