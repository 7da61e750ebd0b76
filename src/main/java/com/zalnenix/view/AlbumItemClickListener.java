/*
 * Forwards a page click to the album view's item callback with the page index fixed at
 * construction; nothing happens when no callback is set.
 */
package com.zalnenix.view;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
	final BaseAlbumView view;
	private int index = 0;

	public AlbumItemClickListener(BaseAlbumView view, int position) {
		this.view = view;
		index = position;
	}

	public void onClick(View v) {
		if (view.onItemClickListener != null)
			view.onItemClickListener.OnItemClick(v, index);
	}
}
