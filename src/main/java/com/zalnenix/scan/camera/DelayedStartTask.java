package com.zalnenix.scan.camera;

import android.os.AsyncTask;

final class DelayedStartTask extends AsyncTask<Object, Object, Object> {
    final CameraThread thread;
	DelayedStartTask(CameraThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	protected Object doInBackground(Object... objects) {
		try {
			// Waits two seconds off the UI thread. An interrupt ends the wait early, and the
			// thread still starts.
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}
		this.thread.start();  //延时启动
		return null;
	}
}
