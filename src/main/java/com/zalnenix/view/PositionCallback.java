/*
 * Callback that receives an index and a total as two int values.
 */
package com.zalnenix.view;

/**
 * 位置回调接口
 */

public interface PositionCallback {
	public void onPosition(int index, int total);
}
