package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.MapController;

/**
 * Zooms the map one level per press, within the map's levels, and has the panel's buttons updated;
 * the overview button goes to the panel's listener.
 */
class ZoomClickListener implements View.OnClickListener {
    private final ZoomButtonPanel panel;

    ZoomClickListener(ZoomButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (v == panel.zoomInButton) {
            MapController.getInstance().zoomIn();
            // Message 0 has ZoomHandler update the buttons on the main thread after the level
            // change.
            panel.handler.sendEmptyMessage(0);
        } else if (v == panel.zoomOutButton) {
            MapController.getInstance().zoomOut();
            // Same update after zooming out, so a button at the level limit is refreshed.
            panel.handler.sendEmptyMessage(0);
        } else if (v == panel.overviewButton && panel.listener != null) {
            panel.listener.onOverviewClick();
        }
    }
}
