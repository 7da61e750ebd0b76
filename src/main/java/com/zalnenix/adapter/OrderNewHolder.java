package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one order row's views, including the action buttons whose visibility depends on order
 * state.
 */
public final class OrderNewHolder {
	final OrderNewAdapter adapter;

	public OrderNewHolder(OrderNewAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout layout;

	TextView code;
	TextView status;
	TextView name;
	TextView time;
	TextView price;
	TextView count;
	ImageView image;
	TextView total;

	// 地址、备注信息
	TextView address;
	TextView note;

	// 需要处理的订单按钮
	Button payButton;
	Button cancelButton;
	Button remindButton;
	Button logisticsButton;
	Button commentButton;
	
	Button confirmButton;
}
