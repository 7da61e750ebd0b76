/*
 * Keeps one returned-order row's goods container, time, code, count, style, image, name and price
 * views, together with the adapter it belongs to.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RebackHolder {
	final RebackAdapter adapter;

	public RebackHolder(RebackAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout goodsLayout;
	TextView time;
	TextView code;
	TextView goodsCount;
	TextView style;
	ImageView image;
	TextView totalPrice;
	TextView price;
	TextView name;
	TextView oldPrice;
}
