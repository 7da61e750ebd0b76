package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the body row of one order; goodsLayout is the container the goods views are added to.
 */
final class OrderTwoItemHolder {
	final OrderTwoItemAdapter adapter;

	OrderTwoItemHolder(OrderTwoItemAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout headLayout;
	TextView goodsCount;
	TextView oldPrice;

	LinearLayout goodsLayout;
	LinearLayout contentLayout;

	ImageView image;
	TextView totalPrice;
	TextView name;
	TextView price;
}
