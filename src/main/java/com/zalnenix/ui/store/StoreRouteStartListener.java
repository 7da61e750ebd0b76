/*
 * On click, restarts StoreRoute's location client to request a fresh fix for its registered
 * listener.
 */
package com.zalnenix.ui.store;

import android.view.View;

class StoreRouteStartListener implements View.OnClickListener {

    final StoreRoute route;

    StoreRouteStartListener(StoreRoute route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        route.locationClient.start();
    }
}
