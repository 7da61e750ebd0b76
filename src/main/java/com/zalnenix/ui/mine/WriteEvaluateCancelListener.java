/*
 * Negative button of the delete-photo dialog from WriteEvaluatePhotoLongClickListener; it only
 * cancels the dialog, so the photo stays attached.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class WriteEvaluateCancelListener implements DialogInterface.OnClickListener {

	final WriteEvaluatePhotoLongClickListener parentListener;

	WriteEvaluateCancelListener(WriteEvaluatePhotoLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
