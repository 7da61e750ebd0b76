package com.zalnenix.ui.mine;

import android.content.DialogInterface;

import com.zalnenix.net.OrderTask;

/**
 * Runs task 1 with the order id held since the dialog was built.
 */
class MyOrderConfirmClickListener implements DialogInterface.OnClickListener {
	final MyOrderNew order;
	final String orderId;
	MyOrderConfirmClickListener(MyOrderNew order,String orderId) {
		this.order = order;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new OrderTask(order.context, order, 1)
		.execute(orderId);

	}

}
