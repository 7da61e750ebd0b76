/*
 * Forwards the click to the toolbar's callback so the host screen handles it; that callback must
 * be set before any click.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * The settings button: the screen shows its settings.
 */
class RightButtonClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;

    RightButtonClickListener(RouteGuideToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.callback.onSettingsClick();
    }
}
