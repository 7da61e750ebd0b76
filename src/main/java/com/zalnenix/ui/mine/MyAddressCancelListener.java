/*
 * Dialog button handler for MyAddress that only cancels the dialog it is attached to.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class MyAddressCancelListener implements DialogInterface.OnClickListener {

	final MyAddress myAddress;

	MyAddressCancelListener(MyAddress myAddress) {
		this.myAddress = myAddress;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
