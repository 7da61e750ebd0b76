/*
 * Dialog button handler that starts an OrderTask with code 4129. It passes MyAddress's context,
 * MyAddress itself, and the content string captured when the listener was built.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

import com.zalnenix.net.OrderTask;

class MyAddressConfirmListener implements
		DialogInterface.OnClickListener {

	final MyAddress myAddress;
	final String content;

	MyAddressConfirmListener(MyAddress myAddress, String content) {
		this.myAddress = myAddress;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new OrderTask(myAddress.context, myAddress,4129).execute(content);
	}

}
