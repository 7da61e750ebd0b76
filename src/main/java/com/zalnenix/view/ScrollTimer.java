/*
 * Keeps at most one repeating task on a single Timer; each run of that task posts a message to the
 * given handler.
 */
package com.zalnenix.view;

import android.os.Handler;

import java.util.Timer;

class ScrollTimer {
	final ScrollViewContainer container;
	private Handler handler;
	private ScrollTimerTask scheduledTask;
	Timer timer;

	public ScrollTimer(ScrollViewContainer container, Handler handler) {
		this.container = container;
		this.handler = handler;
		this.timer = new Timer();
	}

	public void cancel() {
		if (scheduledTask != null) {
			scheduledTask.cancel();
			scheduledTask = null;
		}
	}

	public void schedule(long period) {
		if (scheduledTask != null) {
			scheduledTask.cancel();
			scheduledTask = null;
		}
		scheduledTask = new ScrollTimerTask(this, handler);
		// Delay 0 posts the first tick at once, then one every period milliseconds.
		timer.schedule(scheduledTask, 0, period);
	}
}
