/*
 * Lists store navigation type names in a popup. The row at cur_item is highlighted with the
 * nav_txt color and a visible indicator. Every other row is gray with its indicator hidden.
 * setCurItem only stores the new position, and it shows up once rows are bound again.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.shop.StoreNavType;

import java.util.ArrayList;

public class ShopPopAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<StoreNavType> data;
	/**
	 * Reassigned in each getView call, so it always holds the holder of the last bound row.
	 */
	private ShopPopHolder viewHolder;
	//选中item position
	private int cur_item = 0;

	public ShopPopAdapter(Context context, ArrayList<StoreNavType> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.shop_pop_item, null);
			viewHolder = new ShopPopHolder(this);
			viewHolder.name = (TextView) view.findViewById(R.id.pop_item_name);
			viewHolder.indicator = (ImageView) view.findViewById(R.id.img_shop_top_choose);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ShopPopHolder) view.getTag();
		}
		
		// Both branches set the color and the indicator, so a recycled row never keeps a stale
		// highlight.
		if (cur_item == position) {
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.nav_txt));
			viewHolder.indicator.setVisibility(View.VISIBLE);
		} else {
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.gray));
			// INVISIBLE rather than GONE keeps the indicator's space, so names stay aligned across
			// rows.
			viewHolder.indicator.setVisibility(View.INVISIBLE);
		}
		StoreNavType storeNavType = data.get(position);
		viewHolder.name.setText(storeNavType.getTypename());;
		return view;
	}
	
	/**
	 * Starts at 0, so the first type is highlighted until this is called. Any position outside the
	 * list means no row is highlighted.
	 */
	public void setCurItem(int position) {
		cur_item = position;
	}

}
