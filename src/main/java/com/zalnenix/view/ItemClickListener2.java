package com.zalnenix.view;

public interface ItemClickListener2 {
	/**
	 * Receives two int bounds, start and end, from the caller.
	 */
	public void onPosition(int start, int end);
}
