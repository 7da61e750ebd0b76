/*
 * Shows a shipment's tracking history as list rows, each with a description and a time. Rows are
 * inflated once and their views cached in a LogisHolder tag. On each bind, the row at position 0
 * gets the logis colour and a visible marker image, while every later row is grey with the marker
 * hidden.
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
import com.zalnenix.pojo.mine.LogisInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class LogisAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LogisInfo.SingleInfo> data;
	private LogisHolder viewHolder;
	DisplayImageOptions options;

	public LogisAdapter(Context context, ArrayList<LogisInfo.SingleInfo> data,
			DisplayImageOptions options) {
		this.context = context;
		this.data = data;
		this.options = options;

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

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.a_mine_logis_item, null);
			viewHolder = new LogisHolder(this);
			viewHolder.infoText = (TextView) convertView
					.findViewById(R.id.logis_address);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.logis_time);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.logis_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LogisHolder) convertView.getTag();
		}
		// Both branches set the marker visibility and both text colours, because a recycled row
		// may last have been bound by the other branch.
		if (position == 0) {
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.infoText.setTextColor(context.getResources().getColor(
					R.color.logis));
			viewHolder.timeText.setTextColor(context.getResources().getColor(
					R.color.logis));
		} else {
			// INVISIBLE rather than GONE keeps the space the marker takes in the row layout.
			viewHolder.image.setVisibility(View.INVISIBLE);
			viewHolder.infoText.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.timeText.setTextColor(context.getResources().getColor(
					R.color.gray));
		}

		LogisInfo.SingleInfo entity = data.get(position);
		// getContext here returns the entry's text from SingleInfo, not an Android Context.
		viewHolder.infoText.setText(entity.getContext());
		viewHolder.timeText.setText(entity.getTime());
		return convertView;
	}
}
