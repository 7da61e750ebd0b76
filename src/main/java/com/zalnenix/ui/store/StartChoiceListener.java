/*
 * Handles a pick in the start-point dialog: option 0 uses the device location, option 1 arms a map
 * tap and prompts for it.
 */
package com.zalnenix.ui.store;

import android.content.DialogInterface;

import com.zalnenix.util.CommonUtils;

class StartChoiceListener implements DialogInterface.OnClickListener {

	final ToolbarClickListener owner;
	
	StartChoiceListener(ToolbarClickListener parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // 我的位置
			owner.activity.startSource = 0;
			owner.activity.startButton.setText("我的位置");
			break;
		case 1: // 地图上的点
			// startSource 1 makes the search button keep the startNode set by MapClickListener
			// instead of building one from currentLocation.
			owner.activity.startSource = 1;
			owner.activity.geocodePending = true;
			CommonUtils.getMyToast(owner.activity.context, "请在地图上选择起点位置");
			break;
		}
		dialog.cancel();
	}

}
