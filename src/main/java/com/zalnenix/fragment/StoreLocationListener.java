/*
 * Baidu location callback for the store screen. On the first non-null fix, it stores the location
 * and stops further updates. It then starts a StoreTask with the latitude and longitude as
 * strings.
 */
package com.zalnenix.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalnenix.net.StoreTask;

public class StoreLocationListener implements BDLocationListener {

	final StoreFragment storeFragment;

	public StoreLocationListener(StoreFragment storeFragment) {
		this.storeFragment = storeFragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			if (null != location) {
				storeFragment.location = location;
				// Location updates are stopped after a fix arrives, so each start of the client
				// yields one store lookup.
				if (null != storeFragment.locationClient
						&& storeFragment.locationClient.isStarted()) {
					storeFragment.locationClient
							.unRegisterLocationListener(storeFragment.locationListener);
					storeFragment.locationClient.stop();
				}
				if (null != storeFragment.location) {
					// Coordinates are passed as strings, latitude first and longitude second,
					// which is the order StoreTask receives them in.
					storeFragment.latitude = String.valueOf(storeFragment.location
							.getLatitude());
					storeFragment.longitude = String.valueOf(storeFragment.location
							.getLongitude());
					// 4129 is the task code this lookup passes to StoreTask, which is handed the
					// fragment as well.
					new StoreTask(storeFragment.getActivity(),
							storeFragment,
							4129).execute(storeFragment.latitude,
							storeFragment.longitude);
				}
			}

		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
