/*
 * On each message, fetches the indicator view through a weak reference and asks it to refresh; the
 * message contents are ignored.
 */
package com.zalnenix.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 继承 Handler ，用于在接收到消息时回调刷新图片指示器的方法。
 * 同时，使用WeakReference(弱引用)存储要被更新的图片指示器。
 */
class ImageIndicatorHandler extends Handler {
	
	private final WeakReference<ImageIndicatorView> viewRef;
	
	public ImageIndicatorHandler(ImageIndicatorView view) {
		viewRef = new WeakReference<ImageIndicatorView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageIndicatorView view = viewRef.get();
		// The handler holds no strong reference, so the view may be collected; a message arriving
		// after that does nothing.
		if (null != view) {
			// 调用图片指示器的刷新方法
			view.refreshIndicateView();
		}
	}
}
