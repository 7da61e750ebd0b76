/*
 * Caches the name text view of one CartItemStyleAdapter popup row for reuse.
 */
package com.zalnenix.adapter;

import android.widget.TextView;

/**
 * 购物车商品类型Holder
 */
class CartItemStyleHolder {

	TextView nameText;//类型名称
	
	final CartItemStyleAdapter adapter;

	CartItemStyleHolder(CartItemStyleAdapter adapter) {
		this.adapter = adapter;
	}

}
