package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.jar.JarUtils;
import com.zalnenix.R;

/**
 * README example: the route guidance screen's part. It hands the app's resources to the engine,
 * inflates the views the toolbar looks up, builds the toolbar, answers its vehicle mode requests
 * and shows it. BNavConfig is set before.
 */
public class RouteGuideExample implements SubViewCallback {
    final View view;
    final RouteGuideToolbarView toolbar;

    public RouteGuideExample(Context context) {
        // Done first, before any view is inflated or the toolbar is built.
        JarUtils.setResources(context.getResources());
        // Without a root the inflated view has no parent; the toolbar and the tests look views up
        // in it.
        view = LayoutInflater.from(context).inflate(R.layout.route_guide_example, null);
        toolbar = new RouteGuideToolbarView(context, view, this);
        // Opens with the heading-up icon, matching the "Car3D" state.
        toolbar.setVehicleMode(R.drawable.nav_meidianon);
        toolbar.show();
    }

    /** Heading up (mode 1, "Car3D") and north up (mode 2, "North2D") take turns. */
    @Override
    public void onVehicleModeClick(int viewMode) {
        boolean northUp = viewMode == 1;
        RouteGuideFSM.getInstance().setCurrentState(northUp ? "North2D" : "Car3D");
        // The icon follows the state just set.
        toolbar.setVehicleMode(northUp ? R.drawable.radio_car_selector : R.drawable.nav_meidianon);
    }

    @Override
    public void onSettingsClick() {
        // the screen's settings panel would open here
    }
}
