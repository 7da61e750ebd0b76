package com.zalnenix.view;

class BaikeImageAutoScroller implements Runnable {
	final BaikeImageIndicator indicator;

	BaikeImageAutoScroller(BaikeImageIndicator indicator) {
		this.indicator = indicator;
	}

	public void run() {
		// Advances one page, wrapping from the last to 0. An empty viewList throws
		// ArithmeticException.
		indicator.currentIndex = (indicator.currentIndex + 1) % indicator.viewList.size();
		indicator.handler.sendEmptyMessage(0);
	}
}
