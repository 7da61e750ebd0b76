/*
 * Answers every message, whatever it holds, by refreshing the album view's indicator, which is
 * held weakly so pending messages do not keep it alive.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AlbumHandler extends Handler {
	
    private final WeakReference<BaseAlbumView> viewRef; 
	
    public AlbumHandler(BaseAlbumView view) {
        viewRef = new WeakReference<BaseAlbumView>(view);  
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BaseAlbumView view = viewRef.get();  
        if(view != null){  
        	view.refreshIndicateView();
        }
	}
}
