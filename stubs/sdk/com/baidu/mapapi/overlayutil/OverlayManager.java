// Stand-in for Baidu's overlay helper: adds a group of overlays to a BaiduMap, centres the map on
// them, and consumes clicks on its own markers (other markers' clicks are left unconsumed).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Each call adds the overlays again without removing the earlier ones, unlike Baidu's helper,
     * which removes its own overlays first.
     */
    public final void addToMap() {
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(options));
        }
    }

    /** Centres the map on the middle of the area its overlays cover (the stand-in map has no zoom). */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                points.addAll(((Polyline) overlay).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng point : points) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    /**
     * A route's overlays: the line through each step's entrance and the last step's exit, then a
     * start and a terminal marker; a null marker image means no marker.
     */
    static List<OverlayOptions> routeOptions(RouteLine<?> routeLine, BitmapDescriptor start, BitmapDescriptor terminal) {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<? extends RouteStep> steps = routeLine.getAllStep();
        if (steps.isEmpty()) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep step : steps) {
            points.add(step.getEntrace().getLocation());
        }
        points.add(steps.get(steps.size() - 1).getExit().getLocation());
        options.add(new PolylineOptions().points(points));
        if (start != null) {
            options.add(new MarkerOptions().position(points.get(0)).icon(start));
        }
        if (terminal != null) {
            options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(terminal));
        }
        return options;
    }
}
