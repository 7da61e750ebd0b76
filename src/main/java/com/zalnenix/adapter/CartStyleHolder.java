/*
 * Caches the name text view of one CartStyleAdapter popup row for reuse.
 */
package com.zalnenix.adapter;

import android.widget.TextView;

/**
 * 购物车类型Holder
 */
class CartStyleHolder {

	TextView nameText;//类型名称
	
	final CartStyleAdapter adapter;//购物车类型适配器

	CartStyleHolder(CartStyleAdapter adapter) {
		this.adapter = adapter;
	}

}
