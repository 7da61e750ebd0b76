/*
 * Caches the views of one order row: the goods container, order code and time, goods name, count,
 * prices and image, style and quantity texts, and the action buttons.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OrderNewHolder {
	final OrderNewAdapter adapter;

	public OrderNewHolder(OrderNewAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout goodsLayout;

	TextView code;
	TextView time;
	TextView name;
	TextView goodsCount;
	TextView price;
	TextView oldPrice;
	ImageView image;
	TextView total;

	// 款式、数量信息
	TextView style;
	TextView qty;

	// 需要处理的订单按钮
	Button evaluateButton;
	Button logisticsButton;
	Button cancelButton;
	Button returnButton;
	Button stateButton;
	
	Button payButton;
}
