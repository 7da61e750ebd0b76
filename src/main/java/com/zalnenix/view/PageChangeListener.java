package com.zalnenix.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the album's current index on the selected page and refreshes its position display.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final BaseAlbumView view;

	PageChangeListener(BaseAlbumView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		// Set before the message goes out, so the refresh sees the new page.
		view.currentIndex = position;
		view.refreshHandler.sendEmptyMessage(position);
	}
}
