/*
 * Shows a list of ActiveInfo records as rows of a list view. getView inflates f_active_item only
 * when no recycled row is given, keeps its image and two text views in an ActiveHolder stored as
 * the row's tag, and on every call fills them from the record at that position. The photo address
 * goes to the shared ImageLoader with the options given at construction.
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
import com.zalnenix.pojo.active.ActiveRes.ActiveInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActiveAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ActiveInfo> datas;
	/**
	 * Holds whichever row was bound last; it is reassigned on every getView call.
	 */
	private ActiveHolder viewHolder;
	DisplayImageOptions options;

	public ActiveAdapter(Context context,ArrayList<ActiveInfo> datas,DisplayImageOptions options){
		this.context = context;
		this.datas = datas;
		this.options = options;
	}
	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v==null){
			v = LayoutInflater.from(context).inflate(R.layout.f_active_item, null);
			viewHolder = new ActiveHolder(this);
			viewHolder.image = (ImageView) v.findViewById(R.id.active_img);
			viewHolder.storeName = (TextView) v.findViewById(R.id.f_active_txt_title);
			viewHolder.activityTitle = (TextView) v.findViewById(R.id.f_active_txt_content);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ActiveHolder) v.getTag();
		}
		ActiveInfo item = datas.get(position);
		viewHolder.storeName.setText(item.getStorename());
		viewHolder.activityTitle.setText(item.getActivitytitle());
			// The loader is given the recycled ImageView, so a reused row shows the image for the
			// new address.
			ImageLoader.getInstance().displayImage(
					item.getPhotoaddress(), viewHolder.image, options);

		return v;
	}

}
