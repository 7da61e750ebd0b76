/*
 * Caches the views of one CartAdapter row, including its checkbox and its plus and minus buttons,
 * so a recycled row is rebound without repeated view lookups.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车Holder
 */
class CartHolder {
	
	LinearLayout styleLayout;
	TextView name;
	TextView num;
	TextView style;//类型
	TextView unitPrice;
	TextView price;
	TextView oldPrice;
	TextView qty;
	ImageView image;//图片
	Button plusButton;//加号按钮
	Button minusButton;//减号按钮
	CheckBox checkBox;//复选框

	final CartAdapter adapter;

	CartHolder(CartAdapter adapter) {
		this.adapter = adapter;
	}
}
