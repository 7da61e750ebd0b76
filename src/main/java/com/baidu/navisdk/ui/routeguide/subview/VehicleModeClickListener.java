package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

/**
 * Asks the screen for another vehicle mode; the screen answers with setVehicleMode.
 */
class VehicleModeClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;

    VehicleModeClickListener(RouteGuideToolbarView toolbar, Context context) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Passes the mode shown now; viewMode is not changed here, so a new mode appears only
        // after the screen answers.
        toolbar.callback.onVehicleModeClick(toolbar.viewMode);
    }
}
