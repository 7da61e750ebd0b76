/*
 * Closes the info window on StoreRoute's map when the window itself is tapped, and does nothing
 * else.
 */
package com.zalnenix.ui.store;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;

class StoreRouteInfoWindowListener implements OnInfoWindowClickListener {

    final StoreRoute route;


    StoreRouteInfoWindowListener(StoreRoute route) {
        this.route = route;
    }

    @Override
    public void onInfoWindowClick() {
        route.baiduMap.hideInfoWindow();
    }
}
