/*
 * Cancels the dialog whose button was pressed, with no other effect.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class MyOrderDialogCancelListener implements DialogInterface.OnClickListener {
	final MyOrderNew myOrderNew;
	MyOrderDialogCancelListener(MyOrderNew myOrderNew) {
		this.myOrderNew = myOrderNew;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
