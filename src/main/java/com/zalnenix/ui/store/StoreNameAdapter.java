/*
 * Feeds the store names in MapActivity.storeList to a plain one-line list, which serves as the
 * destination choices in ToolbarClickListener's dialog. Count and items are read from storeList on
 * every call, and the row position doubles as the item id.
 */
package com.zalnenix.ui.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnenix.pojo.active.StoreInfo;

class StoreNameAdapter extends BaseAdapter {

	final MapActivity activity;
	ViewHolder holder;
	
	StoreNameAdapter(MapActivity act) {
		activity = act;
	}
	
	@Override
	public int getCount() {
		return activity.storeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.storeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; its TextView is cached in a
		// ViewHolder set as the view's tag, so reused rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(
					android.R.layout.simple_list_item_1, null);
			holder = new ViewHolder(this);
			holder.label = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			// The holder field is overwritten on every call and only refers to the row being bound
			// right now.
			holder = (ViewHolder) convertView.getTag();
		}
		StoreInfo info = activity.storeList.get(position);
		holder.label.setText(info.getStorename());
		return convertView;
	}

}
