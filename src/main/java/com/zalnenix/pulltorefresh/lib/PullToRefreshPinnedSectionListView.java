package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh list for a PinnedSectionAdapter; the row of the pinned type that starts the
 * section at the top stays pinned.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshListView {

	public PullToRefreshPinnedSectionListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	ListView newListView(Context context, AttributeSet attrs) {
		// Same list class as PullToRefreshPinnedHeadListView; the list id and empty header row at
		// position 0 still apply.
		return new PinnedHeaderListView(context, attrs);
	}
}
