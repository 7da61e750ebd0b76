/*
 * Clicking the net refresh view asks the toolbar to schedule a refresh, passing the toolbar's own
 * context field.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class NetRefreshClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;

    NetRefreshClickListener(RouteGuideToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.scheduleRefresh(toolbar.context);
    }
}
