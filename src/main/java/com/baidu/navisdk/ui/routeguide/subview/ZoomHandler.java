package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Updates the panel's zoom buttons to the map's zoom level on the main thread.
 */
class ZoomHandler extends Handler {
    private final ZoomButtonPanel panel;

    ZoomHandler(ZoomButtonPanel panel) {
        // Bound to the main looper, so the panel is updated on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        panel.updateZoomButton();
    }
}
