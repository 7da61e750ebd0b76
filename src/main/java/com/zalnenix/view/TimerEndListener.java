package com.zalnenix.view;

/**
 * 倒计时定时器结束监听接口
 */

public interface TimerEndListener {
	/**
	 * Called once the countdown handler receives its end message.
	 */
	public void setTimerEnd();
}
