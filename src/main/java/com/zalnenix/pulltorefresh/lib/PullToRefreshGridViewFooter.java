package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnenix.view.GridViewWithHeaderAndFooter;

/**
 * Pull-to-refresh grid whose grid takes full-width header and footer rows.
 */
public class PullToRefreshGridViewFooter extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridViewFooter(Context context) {
		super(context);
	}

	public PullToRefreshGridViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(context, attrs);
		// Giving the grid the framework id android.R.id.list lets lookups by the standard list id
		// find it.
		grid.setId(android.R.id.list);
		return grid;
	}
}
