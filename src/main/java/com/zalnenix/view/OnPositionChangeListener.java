package com.zalnenix.view;

public interface OnPositionChangeListener {
	/**
	 * Receives a start and end int pair, the same shape as ItemClickListener2.
	 */
	public void onPosition(int start, int end);
}
