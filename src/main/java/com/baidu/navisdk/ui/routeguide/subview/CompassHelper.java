package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * Compass of the route guidance screen. The screen's layout holds no compass view, so there is
 * nothing to start, stop or re-skin.
 */
public class CompassHelper {
    /**
     * Both arguments are ignored and every method does nothing, so callers may invoke them in any
     * order.
     */
    public CompassHelper(Context context, View view) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void setDaytime(boolean daytime) {
    }
}
