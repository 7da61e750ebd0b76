/*
 * Handles the prompt's download button by closing the prompt and calling showDownloadProgress,
 * which also starts the download.
 */
package com.zalnenix.util;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final AppUpdater updater;

	ConfirmClickListener(AppUpdater appupdater) {
		super();
		updater = appupdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.showDownloadProgress();
	}
}
