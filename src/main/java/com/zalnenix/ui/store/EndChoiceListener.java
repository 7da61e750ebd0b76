/*
 * Handles a pick in the destination dialog that ToolbarClickListener fills from storeList, so
 * which is an index into that list; the store's name labels the end button and its text
 * coordinates become the route end node.
 */
package com.zalnenix.ui.store;

import android.content.DialogInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;

class EndChoiceListener implements DialogInterface.OnClickListener {
	
	final ToolbarClickListener owner;
	
	EndChoiceListener(ToolbarClickListener parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String itemName = owner.activity.storeList.get(which).getStorename();
		owner.activity.endButton.setText(itemName);
		// parseDouble throws on null or non-numeric coordinate strings.
		LatLng end = new LatLng(Double.parseDouble(owner.activity.storeList
				.get(which).getLatitude()), Double.parseDouble(owner.activity.storeList
				.get(which).getLongitude()));
		owner.activity.endNode = PlanNode.withLocation(end);
	}

}
