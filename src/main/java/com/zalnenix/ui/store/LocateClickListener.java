/*
 * Recentres the map on the latest location fix when clicked, and does nothing until a fix has
 * arrived.
 */
package com.zalnenix.ui.store;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
	
	final MapActivity activity;
	
	LocateClickListener(MapActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentLocation != null) {
			activity.moveToLocation(activity.currentLocation);
		}
	}
	
}
