/*
 * Holds the image and the info and time text views of one logistics row, together with the adapter
 * it belongs to.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class LogisHolder {
	final LogisAdapter adapter;

	public LogisHolder(LogisAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView infoText;
	TextView timeText;
}
