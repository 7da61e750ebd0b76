package com.zalnenix.pulltorefresh.lib;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the pull-to-refresh layout to each value of its scroll animation.
 */
class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final View view;

	ScrollUpdateListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, as ValueAnimator.ofInt does; only the vertical
		// scroll changes.
		view.scrollTo(0, (Integer) animation.getAnimatedValue());
	}
}
