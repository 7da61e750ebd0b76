/*
 * Caches one seckill row's views for SeckillAdapter. The adapter fills it when it inflates a row
 * and stores it as the row's tag.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SeckillHolder {
	final SeckillAdapter adapter;

	SeckillHolder(SeckillAdapter adapter) {
		this.adapter = adapter;
	}

	TextView number;
	ImageView image;
	TextView title;
	TextView content;
	TextView price;
	TextView oldPrice;
	LinearLayout layout;
	Button button;
}
