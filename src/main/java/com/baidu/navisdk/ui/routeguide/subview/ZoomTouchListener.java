package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a panel button while it is held down; the press itself is left to the click listener.
 */
class ZoomTouchListener implements View.OnTouchListener {
    ZoomTouchListener(ZoomButtonPanel panel) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // CANCEL also restores alpha, so a press dragged off the button does not leave it
            // dimmed.
            v.setAlpha(1f);
        }
        // Returning false leaves the event unconsumed, so the click listener still gets the press.
        return false;
    }
}
