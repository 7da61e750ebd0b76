/*
 * Starts a new route search each time the travel-mode radio selection changes in StoreRoute. With
 * a stored location, it rebuilds the start node, clears the old route and redraws the store
 * markers. It then issues a driving, transit or walking search from startNode to endNode, and the
 * results go to the listener on route.routeSearch. Without a location it only shows a toast.
 */
package com.zalnenix.ui.store;

import android.view.View;
import android.widget.RadioGroup;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

class StoreRouteModeListener implements RadioGroup.OnCheckedChangeListener {

    final StoreRoute route;

    StoreRouteModeListener(StoreRoute route) {
        this.route = route;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (route.currentLocation != null) {
            LatLng latLng = new LatLng(route.currentLocation.getLatitude(), route.currentLocation.getLongitude());
            // The start node is rebuilt from currentLocation on every change, so the search uses
            // the latest stored fix.
            route.startNode = PlanNode.withLocation(latLng);
            // The previous route line, step buttons and map overlays are cleared first so results
            // from another mode are not left behind; the store markers are put back.
            route.routeLine = null;
            route.prevButton.setVisibility(View.INVISIBLE);
            route.nextButton.setVisibility(View.INVISIBLE);
            route.baiduMap.clear();
            for (OverlayOptions options : route.storeMarkerOptions) {
                route.baiduMap.addOverlay(options);
            }
            switch (checkedId) {
                case R.id.radio_car:
                    // Driving and transit show the prev and next step buttons, while walking
                    // leaves them hidden from the reset above.
                    route.prevButton.setVisibility(View.VISIBLE);
                    route.nextButton.setVisibility(View.VISIBLE);
                    route.routeSearch.drivingSearch(new DrivingRoutePlanOption()
                            .from(route.startNode).to(route.endNode));
                    break;
                case R.id.radio_bus:
                    route.prevButton.setVisibility(View.VISIBLE);
                    route.nextButton.setVisibility(View.VISIBLE);
                    route.routeSearch.transitSearch(new TransitRoutePlanOption()
                            .from(route.startNode).city("石家庄").to(route.endNode));
                    break;
                case R.id.radio_walk:
                    route.routeSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(route.startNode).to(route.endNode));
                    break;
                // Any other id leaves the map showing only the store markers, and no search is
                // started.
                default:
                    break;
            }
        } else {
            // Without a fix nothing is cleared, so the previous route stays on screen.
            CommonUtils.getMyToast(route.context,
                    "网络忙，无法定位到当前位置");
        }
    }
}
