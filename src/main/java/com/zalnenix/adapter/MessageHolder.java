/*
 * Keeps the title, content, time and image views of one message row, with a reference to its
 * adapter.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder {
	final MessageAdapter adapter;

	MessageHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	TextView content;
	TextView time;
	ImageView image;
}
