package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the body row of one order; headerLayout is the container the goods views are added to.
 */
final class OrderTwoItemHolder {
	final OrderTwoItemAdapter adapter;

	OrderTwoItemHolder(OrderTwoItemAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout headLayout;
	TextView title;
	TextView subtitle;

	LinearLayout contentLayout;
	LinearLayout headerLayout;

	ImageView image;
	TextView price;
	TextView oldPrice;
	TextView count;
}
