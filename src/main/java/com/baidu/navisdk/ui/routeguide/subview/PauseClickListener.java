/*
 * Clicking the pause view toggles the toolbar's guidance pause, passing the context given at
 * construction rather than the clicked view's context.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

class PauseClickListener implements View.OnClickListener {
    private final RouteGuideToolbarView toolbar;
    private final Context context;

    PauseClickListener(RouteGuideToolbarView toolbar, Context context) {
        this.toolbar = toolbar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        toolbar.togglePauseGuide(context);
    }
}
