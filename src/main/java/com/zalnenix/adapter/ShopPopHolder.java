/*
 * Holds the name text and selection indicator of one popup row. ShopPopAdapter fills it and keeps
 * it as the row's tag.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShopPopHolder {
	final ShopPopAdapter adapter;

	public ShopPopHolder(ShopPopAdapter adapter) {
		this.adapter = adapter;
	}

	TextView name;
	ImageView indicator;
}
