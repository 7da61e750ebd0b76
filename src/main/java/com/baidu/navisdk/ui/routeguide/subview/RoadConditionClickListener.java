/*
 * Each click toggles the toolbar's road condition display, so repeated clicks switch it on and
 * off.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class RoadConditionClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;

    RoadConditionClickListener(RouteGuideToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.toggleItsRoadCondition();
    }
}
