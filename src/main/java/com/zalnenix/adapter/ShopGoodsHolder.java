/*
 * Caches one goods grid cell's views for ShopGoodsAdapter. The shadow layout covers goods that are
 * not listed.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopGoodsHolder {
	final ShopGoodsAdapter adapter;

	ShopGoodsHolder(ShopGoodsAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView intro;
	TextView discount;
	TextView newPrice;
	TextView oldPrice;
	LinearLayout shadow;
}
