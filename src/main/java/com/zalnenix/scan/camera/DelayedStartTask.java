package com.zalnenix.scan.camera;

import android.os.AsyncTask;

final class DelayedStartTask extends AsyncTask<Object, Object, Object> {
    final AutoFocusManager autoFocus;
	DelayedStartTask(AutoFocusManager autoFocus) {
		super();
		this.autoFocus = autoFocus;
	}

	@Override
	protected Object doInBackground(Object... objects) {
		try {
			// Waits two seconds off the UI thread. An interrupt ends the wait early, and focusing
			// still starts.
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}
		this.autoFocus.start();  //延时启动
		return null;
	}
}
