package com.zalnenix.pulltorefresh.lib;

/**
 * Called when scrolling stops with the last item of the list or grid on screen.
 */
public interface OnLastItemVisibleListener {
	void onLastItemVisible();
}
