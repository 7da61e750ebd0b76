/*
 * Base for the app's activities. onCreate builds the user preferences and a shared image display
 * configuration, and the title-bar helpers wire the five title buttons once a layout holding them
 * is set. isFirst and isLogin read through preferences, so they work only after onCreate.
 */
package com.zalnenix.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.config.UserPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 基类Activity: 标题栏, 用户偏好设置, 图片显示配置
 */
public class BaseActivity extends FragmentActivity {

	/** 标题 */
	public TextView titleView;
	/** 分享服务 */
	public UMSocialService shareService;
	/** 用户偏好设置 */
	public UserPrefs preferences;
	/** 图片显示配置 */
	public DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new UserPrefs(this);
		// Loading, empty-URI and failure states all show the same placeholder. Images are cached
		// in memory and on disk, stretched to the view, and decoded as RGB_565, which uses half
		// the memory per pixel of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tempimage2)
				.showImageForEmptyUri(R.drawable.tempimage2).showImageOnFail(R.drawable.tempimage2).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	}

	/** 是否首次使用 */
	public boolean isFirst() {
		// Any stored value other than "1", including null, counts as first use.
		return !"1".equals(preferences.getFirstType());
	}

	/** 检测是否登录 */
	public boolean isLogin() {
		// Only an empty userid counts as logged out.
		return !"".equals(preferences.getUserInfo().get("userid"));
	}

	/** 设置标题栏标题, 在 setContentView 之后调用 */
	public void initTitleBar(int title) {
		// findViewById finds no title_text view before the layout is set, so calling this before
		// setContentView fails here.
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
	}

	/** 显示标题栏按钮: 扫描, 返回, 设置, 搜索, 分享 */
	public void showTitle(boolean scan, boolean back, boolean setting, boolean search, boolean share) {
		// Each call sets the visibility of all five buttons and gives every one a new listener,
		// hidden ones included.
		showButton(R.id.title_scan, scan, new ScanClickListener(this));
		showButton(R.id.title_back, back, new BackClickListener(this));
		showButton(R.id.title_setting, setting, new SettingClickListener(this));
		showButton(R.id.title_search, search, new SearchClickListener(this));
		showButton(R.id.title_share, share, new ShareClickListener(this));
	}

	private void showButton(int id, boolean visible, View.OnClickListener listener) {
		View button = findViewById(id);
		// GONE rather than INVISIBLE, so hidden buttons give up their space in the title bar.
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
		button.setOnClickListener(listener);
	}
}
