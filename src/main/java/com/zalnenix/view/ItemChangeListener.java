package com.zalnenix.view;

import android.view.View;

public interface ItemChangeListener {
	/**
	 * Same shape as the other click callbacks: the clicked view plus an int tag.
	 */
	void OnItemClick( final View v, final int tag);
	
}
