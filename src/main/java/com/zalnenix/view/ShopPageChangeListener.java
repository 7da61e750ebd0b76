package com.zalnenix.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the shop banner's current index on the selected page and refreshes its dots.
 */
class ShopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ShopImageIndicator indicator;

	ShopPageChangeListener(ShopImageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		// Set before posting, so a refresh that reads currentIndex sees the newly selected page.
		indicator.currentIndex = position;
		indicator.refreshHandler.sendEmptyMessage(position);
	}
}
