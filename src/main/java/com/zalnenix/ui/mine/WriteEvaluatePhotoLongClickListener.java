/*
 * On a long press of a WriteEvaluate thumbnail, asks in a holo-light dialog whether to delete that
 * photo. Confirming removes the view; cancelling just closes the dialog.
 */
package com.zalnenix.ui.mine;

import android.app.AlertDialog;
import android.view.View;

class WriteEvaluatePhotoLongClickListener implements View.OnLongClickListener {

	final WriteEvaluate evaluate;

	WriteEvaluatePhotoLongClickListener(WriteEvaluate evaluate) {
		this.evaluate = evaluate;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				evaluate.context, AlertDialog.THEME_HOLO_LIGHT);
		alertBuilder.setMessage("确定要删除这张图片吗？");
		alertBuilder.setPositiveButton("确定", new WriteEvaluateDeleteListener(this,v));
		alertBuilder.setNegativeButton("取消", new WriteEvaluateCancelListener(this));
		alertBuilder.create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
