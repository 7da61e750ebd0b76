package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a random-grid cell's views, including the not-on-shelf shadow.
 */
final class RandomGridHolder {
	final RandomGridAdapter adapter;

	RandomGridHolder(RandomGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView title;
	TextView discount;
	TextView oldPrice;
	TextView newPrice;
	LinearLayout shadow;
}
