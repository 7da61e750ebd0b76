/*
 * Each timer run sends an empty what-0 message to the view's handler, which handles it on its own
 * looper thread.
 */
package com.zalnenix.view;

import java.util.TimerTask;

/**
 * 继承TimerTask，使其在调用run方法时发送一个消息。
 */
class CountDownTask extends TimerTask {
	final RushBuyCountDownTimerView timerView;
	
	CountDownTask(RushBuyCountDownTimerView timerView) {
		this.timerView = timerView;
	}

	@Override
	public void run() {
		timerView.handler.sendEmptyMessage(0);
	}
}
