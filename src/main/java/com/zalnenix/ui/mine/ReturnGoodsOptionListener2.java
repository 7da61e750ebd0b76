package com.zalnenix.ui.mine;

import android.content.DialogInterface;

/**
 * which is the chosen row, used as an index into typeItems.
 */
class ReturnGoodsOptionListener2 implements DialogInterface.OnClickListener {
	final ReturnGoods goods;
	ReturnGoodsOptionListener2(ReturnGoods goods) {
		this.goods = goods;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		goods.returnTypeView.setText(goods.typeItems[which]);
	}

}
