package com.zalnenix.view;

class ShopImageAutoScroller implements Runnable {
	final ShopImageIndicator indicator;

	ShopImageAutoScroller(ShopImageIndicator indicator) {
		this.indicator = indicator;
	}

	public void run() {
		// Wraps after the last view: with 3 views, index 2 becomes 0. Before any page arrives
		// the tick does nothing, so the schedule keeps running.
		if (indicator.viewList.isEmpty()) return;
		indicator.currentIndex = (indicator.currentIndex + 1) % indicator.viewList.size();
		indicator.handler.sendEmptyMessage(0);
	}
}
