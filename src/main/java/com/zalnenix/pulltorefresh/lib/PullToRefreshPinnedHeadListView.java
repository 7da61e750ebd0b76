package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh list for a SectionedBaseAdapter; the header of the section at the top stays
 * pinned.
 */
public class PullToRefreshPinnedHeadListView extends PullToRefreshListView {

	public PullToRefreshPinnedHeadListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	ListView newListView(Context context, AttributeSet attrs) {
		// Only the list class changes; the list id and the empty header at position 0 still come
		// from createRefreshableView.
		return new PinnedHeaderListView(context, attrs);
	}
}
