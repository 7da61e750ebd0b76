package com.zalnenix.pulltorefresh.lib;

import android.widget.ListAdapter;

/**
 * An adapter whose rows of a pinned view type stay at the top of the list while their section
 * scrolls under them.
 */
public interface PinnedSectionAdapter extends ListAdapter {
	boolean isItemViewTypePinned(int viewType);
}
