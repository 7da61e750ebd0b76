/*
 * Holds a section header's code and time views plus the owning adapter.
 */
package com.zalnenix.adapter;

import android.widget.TextView;

final class OrderSectionedHeaderHolder {
	TextView code;
	TextView time;
	
	final OrderSectionedAdapter adapter;
	
	OrderSectionedHeaderHolder(OrderSectionedAdapter adapter) {
		this.adapter = adapter;
	}

}
