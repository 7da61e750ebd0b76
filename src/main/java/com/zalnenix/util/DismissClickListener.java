/*
 * Handles the prompt's later button: it only closes the dialog, so nothing is downloaded and no
 * state changes.
 */
package com.zalnenix.util;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final AppUpdater updater;

	 DismissClickListener(AppUpdater appupdater) {
		super();
		updater = appupdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
