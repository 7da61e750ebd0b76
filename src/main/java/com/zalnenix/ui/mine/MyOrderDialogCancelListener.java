package com.zalnenix.ui.mine;

import android.content.DialogInterface;

/**
 * The negative button only closes the dialog; nothing is sent.
 */
class MyOrderDialogCancelListener implements DialogInterface.OnClickListener {
	final MyOrderNew order;
	MyOrderDialogCancelListener(MyOrderNew order) {
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
