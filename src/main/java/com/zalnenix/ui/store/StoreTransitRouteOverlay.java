/*
 * Draws a transit route on the map for the owning StoreRoute. It supplies custom start and end
 * marker icons only while route.routeShown is true. Otherwise both getters return null and leave
 * the icon choice to the base overlay.
 */
package com.zalnenix.ui.store;

import com.zalnenix.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;

class StoreTransitRouteOverlay extends TransitRouteOverlay {
    final StoreRoute route;

    public StoreTransitRouteOverlay(StoreRoute route, BaiduMap baiduMap) {
        super(baiduMap);
        this.route = route;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // routeShown is read on every call, so flipping it changes the icons the next time the
        // base overlay asks for markers.
        if (route.routeShown) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        if (route.routeShown) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
        return null;
    }
}
