/*
 * Shows a full-screen image view and, when a network is connected, posts message 1002 to its
 * handler; with no network it opens the no-network page and finishes. showWelcomeImage loads the
 * image through the image loader, and WelcomeImageListener takes over when loading ends.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 欢迎页(启动页)
 * 
 * 显示欢迎图片, 之后首次使用进入引导页, 否则进入主页; 无网络时进入无网络页面
 */
public class WelcomeActivity extends BaseActivity {

	// 欢迎图片
	ImageView imageView;
	// 消息处理: 1002 显示欢迎图片, 1001 进入应用
	WelcomeHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(imageView);
		handler = new WelcomeHandler(this);
		if (CommonUtils.checknetstate(this)) {
			handler.sendEmptyMessage(1002);
		} else {
			startActivity(new Intent(this, NoNetWork.class));
			finish();
		}
	}

	// 通过图片加载器显示本地欢迎图片, 加载结束后由 WelcomeImageListener 进入应用
	void showWelcomeImage() {
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.welcome, imageView, displayOptions,
				new WelcomeImageListener(this));
	}
}
