/*
 * Holds references to one grid cell's image, intro, discount and price text views and shadow
 * layout, plus its adapter.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListSpecGridHolder {
	final ListSpecGridAdapter adapter;
	ImageView image;
	TextView intro;
	TextView discount;
	TextView newPrice;
	TextView oldPrice;
	LinearLayout shadow;

	ListSpecGridHolder(ListSpecGridAdapter adapter) {
		this.adapter = adapter;
	}
}
