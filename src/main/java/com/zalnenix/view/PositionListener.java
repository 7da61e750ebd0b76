/*
 * Same single method as PositionCallback: receives an index and a total.
 */
package com.zalnenix.view;

/**
 * 位置监听器
 */

public interface PositionListener {
	public void onPosition(int index, int total);
}
