package com.zalnenix.ui.mine;

import android.os.CountDownTimer;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

/**
 * Countdown for resending the verification code; when it finishes the send button becomes usable
 * again.
 */
class ModifyPwdCountDownTimer extends CountDownTimer {

	final ModifyPwd modifyPwd;

	public ModifyPwdCountDownTimer(ModifyPwd modifyPwd,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.modifyPwd = modifyPwd;
	}

	@Override
	public void onFinish() {
		modifyPwd.sendCodeButton
				.setBackgroundResource(R.drawable.btn_red_normal);
		modifyPwd.sendCodeButton.setClickable(true);
		modifyPwd.timerLayout.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Remaining milliseconds are shown as whole seconds, e.g. 59400 becomes 59.
		modifyPwd.timerText.setText(CommonUtils
				.getSs(millisUntilFinished / 1000));
	}
}
