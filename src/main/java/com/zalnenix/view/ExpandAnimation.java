/*
 * Animates a container's height from one value to another over the text view's configured
 * duration, capping the inner text's height to match and fading the text's alpha up to opaque when
 * it starts lower.
 */
package com.zalnenix.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
	final ExpandableTextView view;
	
    private final int startHeight;
    private final int endHeight;
    private final View target;

    public ExpandAnimation (ExpandableTextView view, View target, int startHeight, int endHeight) {
    	this.view = view;
        this.target = target;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(view.mAnimationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear step: with start 100 and end 300, the halfway point gives 200.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // The text gets the height minus the gap kept between the text and the container's bottom.
        view.mTv.setMaxHeight(newHeight - view.mMarginBetweenTxtAndBottom);
        // At a start alpha of 1 there is nothing to fade.
        if (Float.compare(view.mAnimAlphaStart, 1.0f) != 0) {
        	ExpandableTextView.applyAlphaAnimation(view.mTv, view.mAnimAlphaStart + interpolatedTime * (1.0f - view.mAnimAlphaStart));
        }
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
