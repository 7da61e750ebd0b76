/*
 * Sends the order request for one stored order id when the dialog button this listener is attached
 * to is pressed, reporting back to the MyOrderNew screen.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

import com.zalnenix.net.OrderTask;

class MyOrderConfirmClickListener implements DialogInterface.OnClickListener {
	final MyOrderNew myOrderNew;
	final String orderId;
	MyOrderConfirmClickListener(MyOrderNew myOrderNew,String orderId) {
		this.myOrderNew = myOrderNew;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new OrderTask(myOrderNew.context, myOrderNew, 1)
		.execute(orderId);

	}

}
