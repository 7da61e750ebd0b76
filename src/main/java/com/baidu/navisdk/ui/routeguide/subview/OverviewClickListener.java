package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/**
 * The overview button switches the guidance to the full view of the route, and back to the state
 * it left, centred on the current location.
 */
class OverviewClickListener implements ZoomPanelListener {
    private final RouteGuideToolbarView toolbar;
    /**
     * The state to return to; "Car3D" applies if the screen is already in full view at the first
     * press.
     */
    private String stateBefore = "Car3D";

    OverviewClickListener(RouteGuideToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onOverviewClick() {
        RouteGuideFSM fsm = RouteGuideFSM.getInstance();
        if ("Fullview".equals(fsm.getCurrentState())) {
            fsm.setCurrentState(stateBefore);
            // The map is recentred only when leaving full view, not when entering it.
            toolbar.centerMapOnLocation();
            toolbar.setOverviewEnabled(false);
        } else {
            // Recorded before the switch, so the next press returns exactly here.
            stateBefore = fsm.getCurrentState();
            fsm.setCurrentState("Fullview");
            toolbar.setOverviewEnabled(true);
        }
    }
}
