/*
 * Lets a map tap choose the route start while geocodePending is set, which StartChoiceListener
 * does for its second option.
 */
package com.zalnenix.ui.store;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.route.PlanNode;

class MapClickListener implements BaiduMap.OnMapClickListener {
	
	final MapActivity activity;
	
	MapClickListener(MapActivity act) {
		activity = act;
	}

	// 反向地理编码
	@Override
	public void onMapClick(LatLng point) {
		// The flag is not cleared here, so each later tap replaces startNode until the toolbar
		// cancel or search button clears it.
		if (activity.geocodePending) {
			activity.startNode = PlanNode.withLocation(point);
			activity.geoCoder
					.reverseGeoCode(new ReverseGeoCodeOption()
							.location(point));
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

}
