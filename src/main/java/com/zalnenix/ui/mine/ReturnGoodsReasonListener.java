/*
 * Copies the reason picked in a list dialog into ReturnGoods' returnReasonView, using the tapped
 * index as a position in reasonItems.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class ReturnGoodsReasonListener implements
		DialogInterface.OnClickListener {

	final ReturnGoods returnGoods;

	ReturnGoodsReasonListener(ReturnGoods returnGoods) {
		this.returnGoods = returnGoods;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		returnGoods.returnReasonView.setText(returnGoods.reasonItems[which]);
	}

}
