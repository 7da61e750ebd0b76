package com.zalnenix.pulltorefresh.lib;

import android.view.View;

/**
 * The order screens' name for the two-ended listener.
 */
public interface OnPullRefreshListener<V extends View> extends OnRefreshListener2<V> {
}
