/*
 * Runs the resend countdown on the ModifyPwd screen. Each tick writes the remaining seconds into
 * txt_timer; at the end the send button becomes clickable with its red background and the timer
 * row is hidden.
 */
package com.zalnenix.ui.mine;

import android.os.CountDownTimer;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

class ModifyPwdCountDownTimer extends CountDownTimer {

	final ModifyPwd modifyPwd;

	public ModifyPwdCountDownTimer(ModifyPwd modifyPwd,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.modifyPwd = modifyPwd;
	}

	@Override
	public void onFinish() {
		modifyPwd.send_valcode
				.setBackgroundResource(R.drawable.btn_red_normal);
		modifyPwd.send_valcode.setClickable(true);
		modifyPwd.layout_timer.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59,800 ms remaining is shown as 59 seconds.
		modifyPwd.txt_timer.setText(CommonUtils
				.formatSeconds(millisUntilFinished / 1000));
	}
}
