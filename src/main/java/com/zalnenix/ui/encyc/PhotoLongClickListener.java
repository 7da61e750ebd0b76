/*
 * Handles a long press on a photo thumbnail by showing a confirm dialog. Its positive button
 * removes that view from the photo row, and its negative button only closes the dialog.
 */
package com.zalnenix.ui.encyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
	
	final IWantAsk ask;

	PhotoLongClickListener(IWantAsk ask) {
		this.ask = ask;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ask.context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("确定要删除这张图片吗？");
		builder.setPositiveButton("确定", new DeletePhotoConfirmListener(this, v));
		builder.setNegativeButton("取消", new DeletePhotoCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
		// Returning false reports the long click as not consumed.
		return false;
	}
	
}
