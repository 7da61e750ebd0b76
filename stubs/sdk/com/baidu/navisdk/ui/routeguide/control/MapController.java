// Stand-in for the navigation engine's map controller (Baidu Navi SDK): map status, zoom level and traffic layer
// kept in memory; there is no map renderer.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapController {
    public static final int MIN_ZOOM_LEVEL = 3;
    public static final int MAX_ZOOM_LEVEL = 19;
    private static final MapController instance = new MapController();
    private MapStatus mapStatus = new MapStatus();
    private int zoomLevel = 16;
    private boolean trafficData;
    private boolean trafficLayer;

    public static MapController getInstance() {
        return instance;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Applies the status; the animation time is the renderer's and is not kept. */
    public void setMapStatus(MapStatus status, int animationMillis) {
        mapStatus = status;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void zoomIn() {
        zoomLevel = Math.min(zoomLevel + 1, MAX_ZOOM_LEVEL);
    }

    public void zoomOut() {
        zoomLevel = Math.max(zoomLevel - 1, MIN_ZOOM_LEVEL);
    }

    public void enableTrafficData(boolean enable) {
        trafficData = enable;
    }

    public boolean isTrafficDataEnabled() {
        return trafficData;
    }

    public void showTrafficLayer(boolean show) {
        trafficLayer = show;
    }

    public boolean isTrafficLayerShown() {
        return trafficLayer;
    }
}
