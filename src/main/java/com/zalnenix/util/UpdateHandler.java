/*
 * Runs on the handler's Looper thread: message 1 copies updater.progress into the progress dialog,
 * message 2 closes the dialog and calls installApk, and other codes are ignored.
 */
package com.zalnenix.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AppUpdater updater;

	 UpdateHandler(AppUpdater appupdater) {
		super();
		updater = appupdater;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				updater.progressDialog.setProgress(updater.progress);
				break;
			case 2:
				updater.progressDialog.cancel();
				updater.installApk();
				break;
		}
		super.handleMessage(msg);
	}
}
