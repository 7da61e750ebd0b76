/*
 * Caches the views of one CartConfirmAdapter order-confirmation row so a recycled row is rebound
 * without repeated view lookups.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单确认ViewHolder
 */
class CartConfirmHolder {
	
	TextView name;//名称
	TextView style;//类型
	TextView price;
	TextView qty;//数量
	TextView oldPrice;
	ImageView image;//图片

	final CartConfirmAdapter adapter;

	CartConfirmHolder(CartConfirmAdapter adapter) {
		this.adapter = adapter;
	}
}
