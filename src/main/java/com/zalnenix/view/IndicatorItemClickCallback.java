package com.zalnenix.view;

import android.view.View;

/**
 * Receives the clicked page view and its index in the shop banner.
 */
public interface IndicatorItemClickCallback {
	void OnItemClick( final View v, final int position);
}
