package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that takes over a touch only when it moves more up or down than sideways, so
 * sideways swipes stay with its children (pagers, horizontal lists).
 */
public class MyScrollView extends ScrollView {
	private final GestureDetector gestureDetector;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both always see the event, so the detector tracks the whole gesture.
		boolean intercept = super.onInterceptTouchEvent(ev);
		// A true from the scroll view alone is not enough; the detector must also return true.
		return gestureDetector.onTouchEvent(ev) && intercept;
	}
}
