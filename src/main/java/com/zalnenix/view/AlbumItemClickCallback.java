package com.zalnenix.view;

import android.view.View;

public interface AlbumItemClickCallback {
	/**
	 * Receives the clicked page view and its index in the album.
	 */
	void OnItemClick( final View v, final int position);
	
}
