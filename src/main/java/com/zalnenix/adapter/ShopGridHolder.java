/*
 * Holds a single image view and its grid adapter.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;

final class ShopGridHolder {
	final ShopGridAdapter adapter;

	ShopGridHolder(ShopGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
}
