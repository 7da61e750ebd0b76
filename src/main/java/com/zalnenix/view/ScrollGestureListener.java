/*
 * Gesture listener whose onScroll returns true only when a scroll step moves farther vertically
 * than horizontally.
 */
package com.zalnenix.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义的手势监听器，用于判断滚动方向是否为纵向
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyScrollView scrollView;
	
    ScrollGestureListener(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Equal distances, e.g. 5 and -5, count as not vertical.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
