package com.zalnenix.scan.camera;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

/**
 * The auto-focus loop: start() asks the camera to focus, and each finished focus starts it again
 * through a DelayedStartTask two seconds later, until stop(). Cameras without auto or macro
 * focus are left alone. start() runs many times, so this is not a java.lang.Thread.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

	private static final String logTag = AutoFocusManager.class.getSimpleName();

	private final Camera camera;
	private final boolean useAutoFocus;
	private boolean stopped;
	private AsyncTask<Object, Object, Object> pendingTask;

	AutoFocusManager(Camera camera) {
		this.camera = camera;
		String focusMode = camera.getParameters().getFocusMode();
		useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
				|| Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
	}

	synchronized void start() {
		// Clearing pendingTask first lets the next finished focus schedule a new delayed start.
		pendingTask = null;
		if (useAutoFocus && !stopped) {
			try {
				camera.autoFocus(this);
			} catch (RuntimeException e) {
				Log.w(logTag, "Unexpected exception while focusing", e);
				// A failed autoFocus call is retried later rather than ending the loop.
				startLater();
			}
		}
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		startLater();
	}

	private synchronized void startLater() {
		// At most one delayed start is pending, and none is scheduled once stopped.
		if (!stopped && pendingTask == null) {
			pendingTask = new DelayedStartTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	synchronized void stop() {
		// Set first, so a focus callback arriving after stop schedules nothing and start() does
		// nothing.
		stopped = true;
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
		if (useAutoFocus) {
			try {
				camera.cancelAutoFocus();
			} catch (RuntimeException e) {
				Log.w(logTag, "Unexpected exception while cancelling focusing", e);
			}
		}
	}
}
