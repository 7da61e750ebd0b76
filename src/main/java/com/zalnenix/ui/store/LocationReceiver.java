/*
 * Receives location fixes for MapActivity: each fix updates the map's my-location data and becomes
 * currentLocation, which the locate and search buttons read later.
 */
package com.zalnenix.ui.store;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

public class LocationReceiver implements BDLocationListener {

	final MapActivity activity;

	public LocationReceiver(MapActivity act) {
		activity = act;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive while mapView is null are dropped.
		if (location == null || activity.mapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(locData);
		// 更新当前位置
		activity.currentLocation = location;

		// firstLocate is cleared before moving, so only the first fix pans the map and later fixes
		// leave the view where the user put it.
		if (activity.firstLocate) {
			activity.firstLocate = false;
			activity.moveToLocation(location);
		}
	}

	public void onReceivePoi(BDLocation location) {
	}

}
