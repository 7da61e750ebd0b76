package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Handed in by the route guidance screen: the toolbar's requests that only the screen can carry out.
 */
public interface SubViewCallback {
    /**
     * The vehicle mode button was pressed; viewMode is the mode shown (1, 2 or 3, see
     * RouteGuideToolbarView.setVehicleMode).
     */
    void onVehicleModeClick(int viewMode);

    /**
     * Called with no arguments on every press of the settings button.
     */
    void onSettingsClick();
}
