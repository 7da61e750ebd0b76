package com.zalnenix.scan.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a read while it is shown, so the camera is
 * not left running.
 */
public final class InactivityTimer implements Runnable {

	/**
	 * Five minutes is 300000 ms.
	 */
	private static final long inactivityDelayMillis = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * Bound to the main looper, so finish() runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
	}

	/** Starts the five minutes again. */
	public void onActivity() {
		// Removing first keeps at most one close pending.
		handler.removeCallbacks(this);
		handler.postDelayed(this, inactivityDelayMillis);
	}

	public void onPause() {
		handler.removeCallbacks(this);
	}

	public void onResume() {
		onActivity();
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
