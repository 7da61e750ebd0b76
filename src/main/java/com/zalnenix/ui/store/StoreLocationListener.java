/*
 * Waits for one location fix for StoreActivity, stops location updates, and then opens StoreRoute
 * for the store at selectedPosition. The fix is passed as latitude and longitude strings. A null
 * fix is ignored and the listener stays registered.
 */
package com.zalnenix.ui.store;

import android.content.Intent;

import com.zalnenix.util.CommonUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class StoreLocationListener implements BDLocationListener {

    final StoreActivity activity;

    public StoreLocationListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        if (bdLocation != null) {
            activity.currentLocation = bdLocation;
            // Unregistering and stopping the client before starting the activity makes this a
            // one-shot request. Otherwise every later fix would open another StoreRoute.
            activity.locationClient.unRegisterLocationListener(activity.locationListener);
            activity.locationClient.stop();
            if (activity.currentLocation != null) {

                // latitude and longitude are kept as strings for the "lat" and "lon" extras.
                activity.latitude = String.valueOf(activity.currentLocation.getLatitude());
                activity.longitude = String.valueOf(activity.currentLocation.getLongitude());

                Intent intent = new Intent(activity, StoreRoute.class);
                intent.putExtra("type", "single");
                // selectedPosition must index storeList.
                intent.putExtra("store_data", activity.storeList.get(activity.selectedPosition));
                intent.putExtra("lat", activity.latitude);
                intent.putExtra("lon", activity.longitude);

                activity.startActivity(intent);
            } else {
                CommonUtils
                        .getMyToast(activity.context,
                                "无法定位到您的位置，请重试！");
            }
        }

    }

    /**
     * Nothing is done here; all handling happens in onReceiveLocation.
     */
    public void onReceivePoi(BDLocation bdLocation) {
    }
}
