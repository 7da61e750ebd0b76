/*
 * Reacts to marker taps on MapActivity's map, but only for store markers, meaning those whose icon
 * equals activity.markerIcon. For those it inflates a popup with the marker title and the store's
 * phone and records the marker position as the route end node. It then shows the popup as an info
 * window whose taps go to StoreInfoWindowClickListener.
 */
package com.zalnenix.ui.store;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnenix.R;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;

class StoreMarkerClickListener implements OnMarkerClickListener {

    final MapActivity activity;

    StoreMarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers with any other icon get no popup and leave endNode unchanged.
        if (marker.getIcon().equals(activity.markerIcon)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_map_pop, null);
            activity.popNameText = (TextView) view.findViewById(R.id.txt_map_pop);
            activity.popPhoneText = (TextView) view.findViewById(R.id.phone_map_pop);
            activity.popNameText.setText(marker.getTitle());
            // The marker's z-index is used as its index into storeList, so store markers must be
            // created with zIndex equal to their store's position. A mismatch shows another
            // store's phone or throws IndexOutOfBoundsException.
            activity.popPhoneText.setText("电话：" + activity.storeList.get(marker.getZIndex()).getStoremanagephone());

            OnInfoWindowClickListener onInfoWindowClickListener = new StoreInfoWindowClickListener(this, marker);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            LatLng latLng = marker.getPosition();
            // endNode is kept on the activity so a later route search can target this store.
            activity.endNode = PlanNode.withLocation(latLng);
            // -80 is the window's vertical pixel offset from the marker position.
            activity.infoWindow = new InfoWindow(bitmapDescriptor, latLng, -80,
                    onInfoWindowClickListener);
            activity.baiduMap.showInfoWindow(activity.infoWindow);

        }
        return false;
    }
}
