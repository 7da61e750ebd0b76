/*
 * Binds pushed messages to list rows with a title, a body, a time and an image, loaded through the
 * shared ImageLoader with options supplied by the caller. Rows are inflated once and their views
 * cached in a MessageHolder tag. Every bind sets the title colour from the read flag, so a
 * recycled row does not keep the colour of the message it showed before.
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
import com.zalnenix.pojo.shop.Messages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Messages> data;
	private MessageHolder viewHolder;
	private DisplayImageOptions options;

	public MessageAdapter(Context context, ArrayList<Messages> data,
			DisplayImageOptions options) {
		super();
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
					R.layout.layout_message_item, null);
			viewHolder = new MessageHolder(this);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.message_title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.message_content);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.message_time);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.msg_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageHolder) convertView.getTag();
		}

		Messages entity = data.get(position);
		viewHolder.title.setText(entity.getPushtitle());
		viewHolder.content.setText(entity.getPushmessage());
		// Every space becomes a line break, so a date and a clock time separated by one space are
		// shown on two lines.
		viewHolder.time.setText(entity.getPushtime().replace(" ", "\n"));
		ImageLoader.getInstance().displayImage(entity.getImg(), viewHolder.image, options);
		// Only the exact read-flag string greys the title; any other value, null included, uses
		// the nav_txt colour.
		if("是".equals(entity.getIsread())) {
			viewHolder.title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		}else{
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.nav_txt));
		}
		return convertView;
	}

}
