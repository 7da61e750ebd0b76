package com.zalnenix.view;

class BaikeImageAutoScroller implements Runnable {
	final BaikeImageIndicator indicator;

	BaikeImageAutoScroller(BaikeImageIndicator indicator) {
		this.indicator = indicator;
	}

	public void run() {
		// Advances one page, wrapping from the last to 0. Before any page is added there is
		// nothing to advance, and the task must not die on it.
		if (indicator.viewList.isEmpty()) return;
		indicator.currentIndex = (indicator.currentIndex + 1) % indicator.viewList.size();
		indicator.handler.sendEmptyMessage(0);
	}
}
