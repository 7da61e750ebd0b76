/*
 * Handles location fixes for StoreRoute. It stores each fix, stops the location client, shows the
 * position as the map's my-location point, makes it the route start node and pans the map to it. A
 * fix is dropped when the fix is null or the map view is gone.
 */
package com.zalnenix.ui.store;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;

public class StoreRouteLocationListener implements BDLocationListener {

    final StoreRoute route;

    public StoreRouteLocationListener(StoreRoute route) {
        this.route = route;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null || route.mapView == null) {
            return;
        }
        if (bdLocation != null) {
            route.currentLocation = bdLocation;
            // Stopping after one fix keeps the map from re-centering on later updates. A new fix
            // needs the client started again, as StoreRouteStartListener does.
            if (route.locationClient != null && route.locationClient.isStarted()) {
                route.locationClient.stop();
            }
        }

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        route.baiduMap.setMyLocationData(locData);

        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Each accepted fix overwrites startNode with that point.
        route.startNode = PlanNode.withLocation(latLng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        route.baiduMap.animateMapStatus(u);
    }


    public void onReceivePoi(BDLocation bdLocation) {

    }
}
