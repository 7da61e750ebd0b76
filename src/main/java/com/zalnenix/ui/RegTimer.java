/*
 * Counts down for RegActivity: each tick writes the whole seconds left into the timer text, and
 * finishing restores the send-code button's normal look and click and hides the timer row.
 * RegActivity.onStop also calls onFinish directly.
 */
package com.zalnenix.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

class RegTimer extends CountDownTimer {

	final RegActivity regActivity;
	public RegTimer(RegActivity activity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		regActivity = activity;
	}
	@Override
	public void onFinish() {
		regActivity.sendValcodeBtn.setBackgroundResource(R.drawable.btn_red_normal);
		regActivity.sendValcodeBtn.setClickable(true);
		regActivity.timerLayout.setVisibility(View.GONE);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		regActivity.timerText.setText(CommonUtils.formatSeconds(millisUntilFinished/1000));
	}
	
}
