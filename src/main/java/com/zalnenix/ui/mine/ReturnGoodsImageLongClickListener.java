/*
 * On a long press of a ReturnGoods photo, shows a holo-light dialog asking whether to delete it.
 * Confirming removes that view; cancelling just closes the dialog.
 */
package com.zalnenix.ui.mine;

import android.app.AlertDialog;
import android.view.View;

class ReturnGoodsImageLongClickListener implements View.OnLongClickListener {

	final ReturnGoods returnGoods;

	ReturnGoodsImageLongClickListener(ReturnGoods returnGoods) {
		this.returnGoods = returnGoods;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				returnGoods.context, AlertDialog.THEME_HOLO_LIGHT);
		alertBuilder.setMessage("确定要删除这张图片吗？");
		alertBuilder.setPositiveButton("确定", new ReturnGoodsDeleteListener(this,v));
		alertBuilder.setNegativeButton("取消", new ReturnGoodsCancelListener(this));
		alertBuilder.create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
