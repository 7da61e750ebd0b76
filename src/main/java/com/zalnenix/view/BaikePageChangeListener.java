/*
 * Keeps the indicator's current index in step with swipes and asks its refresh handler to update
 * the view after each page selection.
 */
package com.zalnenix.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

//监听ViewPager滑动
class BaikePageChangeListener implements OnPageChangeListener {
	final BaikeImageIndicator indicator;

	BaikePageChangeListener(BaikeImageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		indicator.currentIndex = position;
		// The message's what field carries the new index.
		indicator.refreshHandler.sendEmptyMessage(indicator.currentIndex);
	}
}
