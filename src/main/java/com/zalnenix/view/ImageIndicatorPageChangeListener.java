package com.zalnenix.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator's current index on the selected page and refreshes its dots.
 */
class ImageIndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ImageIndicatorView view;

	ImageIndicatorPageChangeListener(ImageIndicatorView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		// Set before the message goes out, so the refresh sees the new page.
		view.currentIndex = position;
		view.refreshHandler.sendEmptyMessage(position);
	}
}
