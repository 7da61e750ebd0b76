package com.zalnenix.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns drags on the wheel into item scrolling and flings into a running scroll.
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Every touch on the wheel is taken as the start of a gesture.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is the last position minus the current one, so it is negated: a finger moving
		// down moves the items down.
		wheel.scrollItems(Math.round(-distanceY));
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// velocityY is in pixels a second, positive downwards.
		wheel.fling(velocityY);
		// Returning true stops onTouchEvent from settling at once; the fling's last frame settles
		// instead.
		return true;
	}
}
