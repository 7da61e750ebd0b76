/*
 * Turns each message, whatever its content, into a refresh of the indicator's view, reaching the
 * indicator through a weak reference so queued messages do not keep it alive.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BaikeImageHandler extends Handler {
	
    private final WeakReference<BaikeImageIndicator> indicatorRef; 
	
    public BaikeImageHandler(BaikeImageIndicator indicator) {
        indicatorRef = new WeakReference<BaikeImageIndicator>(indicator);  
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        BaikeImageIndicator indicator = indicatorRef.get();  
        if(indicator != null){  
        	indicator.refreshIndicateView();
        }
	}
}
