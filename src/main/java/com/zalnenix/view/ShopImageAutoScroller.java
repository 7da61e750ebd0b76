package com.zalnenix.view;

class ShopImageAutoScroller implements Runnable {
	final ShopImageIndicator indicator;

	ShopImageAutoScroller(ShopImageIndicator indicator) {
		this.indicator = indicator;
	}

	public void run() {
		// Wraps after the last view: with 3 views, index 2 becomes 0. An empty list throws.
		indicator.currentIndex = (indicator.currentIndex + 1) % indicator.viewList.size();
		indicator.handler.sendEmptyMessage(0);
	}
}
