package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches an order row's header and content views plus the fields of one goods line.
 */
final class OrderHolder {
	final OrderAdapter adapter;

	OrderHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout headLayout;
	TextView code;
	TextView goodsCount;
	TextView time;
	LinearLayout contentLayout;
	LinearLayout goodsLayout;

	ImageView image;
	TextView oldPrice;
	TextView name;
	TextView total;
	TextView price;
}
