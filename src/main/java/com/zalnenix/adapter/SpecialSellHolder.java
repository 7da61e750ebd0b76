/*
 * Caches the title, price and image views of one SpecialSellAdapter row for reuse.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SpecialSellHolder {
	TextView title; //标题
	TextView price; //价格
	ImageView image; //图片
	
	final SpecialSellAdapter adapter;
	
	SpecialSellHolder(SpecialSellAdapter adapter) {
		this.adapter = adapter;
	}
}
