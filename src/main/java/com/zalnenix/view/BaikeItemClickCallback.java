package com.zalnenix.view;

import android.view.View;

public interface BaikeItemClickCallback {
	/**
	 * Receives the clicked page view and its index in the pager.
	 */
	void OnItemClick( final View v, final int position);
	
}
