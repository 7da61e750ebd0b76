/*
 * Dispatches the route toolbar's buttons for MapActivity. The start and end buttons open choice
 * dialogs handled by StartChoiceListener and EndChoiceListener, cancel slides the search panel
 * away, and search picks the start node and runs the route search. This listener is handed to both
 * dialog listeners, which reach the activity through it.
 */
package com.zalnenix.ui.store;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;

class ToolbarClickListener implements View.OnClickListener {

	final MapActivity activity;
	
	ToolbarClickListener(MapActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Animation animation;
		switch (v.getId()) {
		case R.id.txt_map_start:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					activity.context);
			builder1.setItems(activity.startOptions, new StartChoiceListener(this));
			AlertDialog dialog1 = builder1.create();
			dialog1.show();
			break;
		case R.id.txt_map_end:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					activity.context);
			// Using the store-name adapter makes the clicked index line up with storeList for
			// EndChoiceListener.
			builder2.setAdapter(activity.storeNameAdapter, new EndChoiceListener(this));
			AlertDialog dialog2 = builder2.create();
			dialog2.show();
			break;
		case R.id.btn_map_cancel:
			animation = AnimationUtils.loadAnimation(activity.context, R.anim.outm);
			activity.searchLayout.setAnimation(animation);
			activity.searchLayout.setVisibility(View.INVISIBLE);
			// Clearing geocodePending stops further map taps from moving the start point.
			activity.geocodePending = false;
			break;
		case R.id.btn_map_search:
			activity.geocodePending = false;
			activity.routeLine = null;
			// With startSource 0 the start is rebuilt from the latest fix on every search;
			// otherwise startNode keeps whatever the last armed map tap set.
			if (activity.startSource == 0) { // 使用我的位置
				if (activity.currentLocation != null) {
					LatLng start = new LatLng(
							activity.currentLocation.getLatitude(),
							activity.currentLocation.getLongitude());
					activity.startNode = PlanNode.withLocation(start);
					activity.searchRoute();
				} else {
					CommonUtils.getMyToast(activity.context, "网络忙，无法定位到当前位置");
				}
			} else {
				activity.searchRoute();
			}
			break;
		}
	}
	
}
