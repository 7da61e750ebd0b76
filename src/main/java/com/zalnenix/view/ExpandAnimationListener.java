/*
 * Sets the text to its starting alpha when the expand animation begins, and on end clears the
 * animation and resets the animating flag.
 */
package com.zalnenix.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

	final ExpandableTextView view;
    
    ExpandAnimationListener(ExpandableTextView view){
    	this.view = view;    	
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // Cleared only on end, so it stays set for the whole run.
        view.mAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	ExpandableTextView.applyAlphaAnimation(view.mTv, view.mAnimAlphaStart);
    }
}
