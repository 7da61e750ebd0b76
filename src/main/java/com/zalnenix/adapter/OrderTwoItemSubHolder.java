/*
 * Holds only the code and time text views of one order sub-row, with its adapter.
 */
package com.zalnenix.adapter;

import android.widget.TextView;

final class OrderTwoItemSubHolder {
	final OrderTwoItemAdapter adapter;

	OrderTwoItemSubHolder(OrderTwoItemAdapter adapter) {
		this.adapter = adapter;
	}

	TextView code;
	TextView time;
}
