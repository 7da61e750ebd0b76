/*
 * When a watched animation ends, hides the detail screen's cartAnimIcon and calls requestCartCount
 * on StoreGoodsInfo so the count refreshes after the icon disappears; start and repeat events do
 * nothing.
 */
package com.zalnenix.ui.shop;

import android.view.View;
import android.view.animation.Animation;

class GoodsInfoAnimationListener implements Animation.AnimationListener {

	final StoreGoodsInfo info;

	GoodsInfoAnimationListener(StoreGoodsInfo info) {
		this.info = info;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		info.cartAnimIcon.setVisibility(View.INVISIBLE);
		info.requestCartCount();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
