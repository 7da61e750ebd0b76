/*
 * Positive button of the delete-image dialog. It removes the long-pressed image view, captured at
 * construction, from ReturnGoods' photoLayout, reaching the activity through the parent listener.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;
import android.view.View;

class ReturnGoodsDeleteListener implements DialogInterface.OnClickListener {
	
	final ReturnGoodsImageLongClickListener parentListener;
	final View view;
	ReturnGoodsDeleteListener(ReturnGoodsImageLongClickListener parentListener, View v) {
		this.parentListener = parentListener;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.returnGoods.photoLayout.removeView(view);
	}

}
