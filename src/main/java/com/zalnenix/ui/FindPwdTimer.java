/*
 * Counts down for the FindPwd screen: each tick writes the whole seconds left into its timer text,
 * and finishing restores the red send button, makes it clickable again and hides the timer row.
 */
package com.zalnenix.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

class FindPwdTimer extends CountDownTimer {

	final FindPwd pwdActivity;
	public FindPwdTimer(FindPwd findPwd,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		pwdActivity = findPwd;
	}
	@Override
	public void onFinish() {
		pwdActivity.sendButton.setBackgroundResource(R.drawable.btn_red_normal);
		pwdActivity.sendButton.setClickable(true);
		pwdActivity.timerLayout.setVisibility(View.GONE);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 60500 ms left shows as 60 seconds.
		pwdActivity.timerText.setText(CommonUtils.formatSeconds(millisUntilFinished/1000));
	}
	
}
