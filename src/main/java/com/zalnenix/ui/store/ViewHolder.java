/*
 * Caches the label TextView of one store-name row so StoreNameAdapter can rebind it without
 * another lookup.
 */
package com.zalnenix.ui.store;

import android.widget.TextView;

final class ViewHolder {
	
	final StoreNameAdapter owner;
	
	ViewHolder(StoreNameAdapter adapter) {
		owner = adapter;
	}
	
	TextView label;
	
}
