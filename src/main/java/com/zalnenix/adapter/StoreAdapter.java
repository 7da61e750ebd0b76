/*
 * Binds store records to list rows showing name, labelled address and phone, and an image. getView
 * inflates a row once, stores its holder as the tag, and on recycled rows just fetches the holder
 * before filling it.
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
import com.zalnenix.pojo.active.StoreInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<StoreInfo> data;
	/**
	 * Replaced on every getView call, so it only refers to the row bound last.
	 */
	private StoreHolder viewHolder;
	DisplayImageOptions options;

	public StoreAdapter(Context context, ArrayList<StoreInfo> data, DisplayImageOptions options) {
		this.context = context;
		this.data = data;
		this.options = options;
	}

	@Override
	public int getCount() {
		// The list must be non-null, as its size sets the number of rows.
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
			view = LayoutInflater.from(context).inflate(R.layout.a_store_item, null);
			viewHolder = new StoreHolder(this);
			viewHolder.name = (TextView) view.findViewById(R.id.store_name);
			viewHolder.address = (TextView) view.findViewById(R.id.store_address);
			viewHolder.phone = (TextView) view.findViewById(R.id.store_phone);
			viewHolder.image = (ImageView) view.findViewById(R.id.img_store);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (StoreHolder) view.getTag();
		}

		StoreInfo storeInfo = data.get(position);
		viewHolder.name.setText(storeInfo.getStorename());
		// The address and phone get fixed labels; by string concatenation, a null value shows as
		// the text "null" after the label.
		viewHolder.address.setText("地址：" + storeInfo.getStore_address());
		viewHolder.phone.setText("电话：" + storeInfo.getStoremanagephone());
		// The store image loads through the shared ImageLoader with the options passed to the
		// constructor.
		ImageLoader.getInstance().displayImage(storeInfo.getImgaddrress(), viewHolder.image, options);
		return view;
	}

}
