package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

/**
 * 继承 Handler ，用于在接收到消息时回调倒计时方法或者结束方法。
 */
class CountDownHandler extends Handler {
	final RushBuyCountDownTimerView timerView;
	
	CountDownHandler(RushBuyCountDownTimerView timerView) {
		this.timerView = timerView;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 0 triggers one countdown step, END fires the end listener; other codes are
		// ignored.
		switch (msg.what) {
		case 0:
			timerView.countDown();
			break;
		case RushBuyCountDownTimerView.END:
			timerView.timerEnd.setTimerEnd();
			break;
		}
	}
}
