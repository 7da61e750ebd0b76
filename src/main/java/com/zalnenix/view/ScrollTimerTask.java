/*
 * Each timer run obtains a fresh empty message targeting the stored handler and sends it to that
 * handler.
 */
package com.zalnenix.view;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
	final ScrollTimer owner;
	private Handler handler;

	public ScrollTimerTask(ScrollTimer owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}
}
