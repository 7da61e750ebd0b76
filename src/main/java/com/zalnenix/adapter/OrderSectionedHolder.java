/*
 * Caches the views of one OrderSectionedAdapter row: head, content and goods layouts plus item and
 * total texts. A recycled row is rebound without new lookups.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OrderSectionedHolder {
	ImageView image;
	TextView goodsCount;
	TextView totalPrice;
	TextView name;
	TextView price;
	TextView oldPrice;
	LinearLayout goodsLayout;
	LinearLayout contentLayout;
	RelativeLayout headLayout;
	
	final OrderSectionedAdapter adapter;
	
	OrderSectionedHolder(OrderSectionedAdapter adapter) {
		this.adapter = adapter;
	}
}
