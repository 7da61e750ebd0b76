/*
 * Moves the welcome screen on once the image load ends. A loaded image is displayed and message
 * 1001 is sent two seconds later. A failed or cancelled load sends 1001 at once, so either ending
 * leads into the app. The start callback only logs.
 */
package com.zalnenix.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WelcomeImageListener implements ImageLoadingListener {
	
	final WelcomeActivity activity;

	WelcomeImageListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	// message 1001 tells the handler to enter the app

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		CommonUtils.showLogs("--图片加载取消--");
		activity.handler.sendEmptyMessage(1001);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.imageView.setImageBitmap(loadedImage);
		// The 2000 ms delay is how long the loaded image stays visible before WelcomeHandler
		// switches activity.
		activity.handler.sendEmptyMessageDelayed(1001, 2000);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		CommonUtils.showLogs("--图片加载失败--");
		activity.handler.sendEmptyMessage(1001);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		CommonUtils.showLogs("--图片加载开始--");
	}

}
