/*
 * Confirm button of the photo-delete dialog. It removes the long-pressed thumbnail from IWantAsk's
 * photo row, so that photo's path is left out of the next submit.
 */
package com.zalnenix.ui.encyc;

import android.content.DialogInterface;
import android.view.View;

class DeletePhotoConfirmListener implements DialogInterface.OnClickListener {
	
	final PhotoLongClickListener listener;
	final View photoView;

	DeletePhotoConfirmListener(PhotoLongClickListener listener, View view) {
		this.listener = listener;
		this.photoView = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.ask.photoLayout.removeView(photoView);
	}

}
