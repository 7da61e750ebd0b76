/*
 * Maps the checked travel-mode button to MapActivity.routeMode: 0 for btn_by_car, 1 for btn_by_bus
 * and 2 for btn_by_foot; any other checked id leaves the mode unchanged.
 */
package com.zalnenix.ui.store;

import android.widget.RadioGroup;

import com.zalnenix.R;

class RouteMethodListener implements RadioGroup.OnCheckedChangeListener {

	final MapActivity activity;
	
	RouteMethodListener(MapActivity act) {
		activity = act;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.btn_by_car:
			activity.routeMode = 0;
			break;
		case R.id.btn_by_bus:
			activity.routeMode = 1;
			break;
		case R.id.btn_by_foot:
			activity.routeMode = 2;
			break;
		}
	}
	
}
