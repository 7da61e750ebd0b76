/*
 * Binds each string in the list to the text view of the platform's one-line list row, recycling
 * rows through a holder kept as the view's tag.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for the shop tab's search history, one keyword per row.
 */
public class ShopTopSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; ShopFragment edits this same list and then calls notifyDataSetChanged.
	 */
	private List<String> datas;
	/**
	 * Reassigned on every getView call.
	 */
	private ShopTopSearchHolder viewHolder;

	public ShopTopSearchAdapter(Context context, List<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
			viewHolder = new ShopTopSearchHolder(this);
			viewHolder.text = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ShopTopSearchHolder) view.getTag();
		}
		// Rebinding on every call keeps a recycled row from showing an older keyword.
		viewHolder.text.setText(datas.get(position));
		return view;
	}

}
