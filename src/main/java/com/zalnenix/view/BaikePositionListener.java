package com.zalnenix.view;

public interface BaikePositionListener {
	/**
	 * Reports the current page index together with the page count.
	 */
	public void onPosition(int index, int total);
}
