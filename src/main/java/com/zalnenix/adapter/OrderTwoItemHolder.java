package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the body row of one order; contentLayout is the container the goods views are added to.
 */
final class OrderTwoItemHolder {
	final OrderTwoItemAdapter adapter;

	OrderTwoItemHolder(OrderTwoItemAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout headLayout;
	TextView name;
	TextView status;

	LinearLayout contentLayout;
	LinearLayout footerLayout;

	ImageView image;
	TextView price;
	TextView oldPrice;
	TextView count;
}
