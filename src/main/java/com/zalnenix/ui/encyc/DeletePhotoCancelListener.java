/*
 * Cancel button of the photo-delete dialog; it only closes the dialog, so the thumbnail stays.
 */
package com.zalnenix.ui.encyc;

import android.content.DialogInterface;

class DeletePhotoCancelListener implements DialogInterface.OnClickListener {
	
	final PhotoLongClickListener listener;

	DeletePhotoCancelListener(PhotoLongClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
