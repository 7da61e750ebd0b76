/*
 * Refreshes the shop indicator's view on every message, ignoring its content, and holds the
 * indicator weakly so pending messages do not keep it alive.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ShopImageHandler extends Handler {
	
    private final WeakReference<ShopImageIndicator> indicatorRef; 
	
    public ShopImageHandler(ShopImageIndicator indicator) {
        indicatorRef = new WeakReference<ShopImageIndicator>(indicator);  
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        ShopImageIndicator indicator = indicatorRef.get();  
        if(indicator != null){  
        	indicator.refreshIndicateView();
        }
	}
}
