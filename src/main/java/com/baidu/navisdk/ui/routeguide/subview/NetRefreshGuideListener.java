package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Dismisses the net refresh guide for good: it is hidden and not shown by later toolbars.
 */
class NetRefreshGuideListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;
    private final PreferenceHelper preferences;

    NetRefreshGuideListener(RouteGuideToolbarView toolbar, PreferenceHelper preferences) {
        this.toolbar = toolbar;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // The flag is written false before hiding, so later toolbars skip the guide even if this
        // one is rebuilt.
        preferences.putBoolean("sp_net_refresh_newbie_guide", false);
        // INVISIBLE keeps the layout's space, so neighbouring views do not shift.
        toolbar.netRefreshLayout.setVisibility(View.INVISIBLE);
    }
}
