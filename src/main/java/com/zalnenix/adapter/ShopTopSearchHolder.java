/*
 * Holds the one text view of a top search row, with its adapter.
 */
package com.zalnenix.adapter;

import android.widget.TextView;

final class ShopTopSearchHolder {
	final ShopTopSearchAdapter adapter;

	ShopTopSearchHolder(ShopTopSearchAdapter adapter) {
		this.adapter = adapter;
	}

	TextView text;
}
