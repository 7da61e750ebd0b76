/*
 * Submits the invite code typed into MyCoupon's codeInput. An empty field only shows a toast and
 * leaves the dialog open. Otherwise the dialog is cancelled and OrderTask 16403 runs with the code
 * and the stored user's phone.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

import com.zalnenix.net.OrderTask;
import com.zalnenix.util.CommonUtils;

class MyCouponInviteListener implements DialogInterface.OnClickListener {

	final MyCoupon myCoupon;

	MyCouponInviteListener(MyCoupon myCoupon) {
		this.myCoupon = myCoupon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = myCoupon.codeInput.getText().toString();
		if (!"".equals(content)) {
			dialog.cancel();
			new OrderTask(myCoupon.context, myCoupon,16403).execute(content,
					myCoupon.preferences.getUserInfo().get("phone"));
		} else {
			CommonUtils.getMyToast(myCoupon.context, "邀请码不能为空！");
		}
	}

}
