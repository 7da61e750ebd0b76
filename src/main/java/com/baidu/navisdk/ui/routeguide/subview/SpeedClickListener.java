/*
 * Each click moves the toolbar to its next guidance speed; the context argument is accepted but
 * not stored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

class SpeedClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;

    SpeedClickListener(RouteGuideToolbarView toolbar, Context context) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.cycleGuidanceSpeed();
    }
}
