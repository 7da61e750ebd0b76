package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches an order row's header and footer views plus the fields of one goods line.
 */
final class OrderHolder {
	final OrderAdapter adapter;

	OrderHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout headLayout;
	TextView code;
	TextView time;
	TextView status;
	LinearLayout footerLayout;
	LinearLayout itemsLayout;

	ImageView image;
	TextView price;
	TextView count;
	TextView total;
	TextView name;
}
