/*
 * Holds references to one random grid cell's image, title, discount and price text views and
 * shadow layout, plus its adapter.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RandomGridHolder {
	final RandomGridAdapter adapter;

	RandomGridHolder(RandomGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView discount;
	TextView newPrice;
	TextView title;
	TextView oldPrice;
	LinearLayout shadow;
}
