package com.zalnenix.view;

public interface OnPositionChangeListener {
	/**
	 * Reports the current page index together with the page count.
	 */
	public void onPosition(int index, int total);
}
