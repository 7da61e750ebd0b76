/*
 * Positive button of the delete-photo dialog. It removes the long-pressed thumbnail from
 * WriteEvaluate's photoLayout, so the photo is no longer counted or uploaded.
 */
package com.zalnenix.ui.mine;

import android.content.DialogInterface;
import android.view.View;

class WriteEvaluateDeleteListener implements DialogInterface.OnClickListener {
	
	final WriteEvaluatePhotoLongClickListener parentListener;
	final View view;
	
	WriteEvaluateDeleteListener(WriteEvaluatePhotoLongClickListener parentListener, View v) {
		this.parentListener = parentListener;
		this.view = v;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.evaluate.photoLayout.removeView(view);
	}

}
