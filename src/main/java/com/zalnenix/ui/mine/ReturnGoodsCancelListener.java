/*
 * Negative button of the delete-image dialog built by ReturnGoodsImageLongClickListener; it only
 * cancels the dialog and leaves the image in place.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;

class ReturnGoodsCancelListener implements DialogInterface.OnClickListener {

	final ReturnGoodsImageLongClickListener parentListener;

	ReturnGoodsCancelListener(ReturnGoodsImageLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
