package com.zalnenix.view;

import android.view.View;

public interface AlbumItemClickCallback {
	/**
	 * Receives the clicked view and an int tag from the caller.
	 */
	void OnItemClick( final View v, final int tag);
	
}
