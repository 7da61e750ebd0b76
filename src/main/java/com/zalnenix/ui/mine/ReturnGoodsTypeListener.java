package com.zalnenix.ui.mine;

import android.content.DialogInterface;

/**
 * Puts the chosen type into the return type view; which indexes typeItems.
 */
class ReturnGoodsTypeListener implements DialogInterface.OnClickListener {
	final ReturnGoods returnGoods;
	ReturnGoodsTypeListener(ReturnGoods returnGoods) {
		this.returnGoods = returnGoods;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog must list typeItems in this same order, or another type than the tapped one
		// is shown.
		returnGoods.returnTypeView.setText(returnGoods.typeItems[which]);
	}

}
