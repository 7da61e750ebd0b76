package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh list. The list starts with one empty header row, so the screens' item
 * positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = newListView(context, attrs);
		list.setId(android.R.id.list);
		// An empty, unselectable FrameLayout header takes position 0, so adapter rows begin at
		// position 1 in click and position callbacks.
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}

	/**
	 * Subclasses in this package override this to supply another ListView class; the id and header
	 * row are still applied to it.
	 */
	ListView newListView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}
}
