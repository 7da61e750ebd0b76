package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one return record row's views.
 */
public final class RebackHolder {
	final RebackAdapter adapter;

	public RebackHolder(RebackAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout layout;
	TextView status;
	TextView code;
	TextView time;
	TextView amount;
	ImageView image;
	TextView name;
	TextView price;
	TextView count;
	TextView reason;
}
