/*
 * Hands a clicked page and the index fixed at construction to the indicator's item callback, if
 * one is set.
 */
package com.zalnenix.view;

import android.view.View;

class ImageIndicatorItemClickListener implements View.OnClickListener {
	final ImageIndicatorView view;
	private int index = 0;

	public ImageIndicatorItemClickListener(ImageIndicatorView view, int position) {
		this.view = view;
		index = position;
	}

	public void onClick(View v) {
		if (view.onItemClickListener != null)
			view.onItemClickListener.OnItemClick(v, index);
	}
}
