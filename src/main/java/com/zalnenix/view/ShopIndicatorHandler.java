/*
 * Any message, whatever its content, moves the shop indicator's ViewPager to the page stored in
 * its currentIndex field.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

class ShopIndicatorHandler extends Handler {
	final ShopImageIndicator indicator;
	
	ShopIndicatorHandler(ShopImageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void handleMessage(Message msg) {
		indicator.viewPager.setCurrentItem(indicator.currentIndex);
	}
}
