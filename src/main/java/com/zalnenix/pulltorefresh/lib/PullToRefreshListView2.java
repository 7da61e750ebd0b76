package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list under the name the encyclopedia screens use.
 */
public class PullToRefreshListView2 extends PullToRefreshListView {

	/**
	 * Adds nothing of its own and behaves exactly like PullToRefreshListView, header row included.
	 */
	public PullToRefreshListView2(Context context) {
		super(context);
	}

	public PullToRefreshListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
