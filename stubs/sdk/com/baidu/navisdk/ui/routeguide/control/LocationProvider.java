// Stand-in for the navigation engine's location provider (Baidu Navi SDK): the current point, fed by the engine's
// positioning (here: by the host).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationProvider {
    private static final LocationProvider instance = new LocationProvider();
    private GeoPoint current = new GeoPoint(0, 0);

    public static LocationProvider getInstance() {
        return instance;
    }

    public GeoPoint getCurrentGeoPoint() {
        return current;
    }

    public void setCurrentGeoPoint(GeoPoint point) {
        current = point;
    }
}
