/*
 * Handles the progress dialog's cancel button: it closes the dialog and sets updater.cancelled, so
 * DownloadTask stops after its current chunk.
 */
package com.zalnenix.util;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final AppUpdater updater;

	 CancelClickListener(AppUpdater appupdater) {
		super();
		updater = appupdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updater.progressDialog.dismiss();
		updater.cancelled = true;
	}
}
