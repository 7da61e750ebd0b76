/*
 * Dialog button handler for MyCoupon that only cancels the dialog it is attached to.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class MyCouponCancelListener implements DialogInterface.OnClickListener {

	final MyCoupon myCoupon;

	MyCouponCancelListener(MyCoupon myCoupon) {
		this.myCoupon = myCoupon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
