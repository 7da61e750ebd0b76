/*
 * On every touch, sets canPullUp true only at the scroll bottom while view 0 is shown, without
 * consuming the touch.
 */
package com.zalnenix.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class PullUpTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;
	
	PullUpTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scrollView = (ScrollView) v;
		// Bottom means the scroll offset equals child height minus viewport height, e.g. 1500 -
		// 800 = 700.
		if (scrollView.getScrollY() == (scrollView.getChildAt(0)
				.getMeasuredHeight() - scrollView.getMeasuredHeight())
				&& container.mCurrentViewIndex == 0)
			container.canPullUp = true;
		else
			container.canPullUp = false;
		return false;
	}
}
