/*
 * Sets the container's canPullDown flag on every touch: true only at the scroll top while view 1
 * is shown.
 */
package com.zalnenix.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class PullDownTouchListener implements View.OnTouchListener {
	final ScrollViewContainer container;
	
	PullDownTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scrollView = (ScrollView) v;
		if (scrollView.getScrollY() == 0 && container.mCurrentViewIndex == 1)
			container.canPullDown = true;
		else
			container.canPullDown = false;
		// Returning false lets the ScrollView still handle the touch itself.
		return false;
	}
}
