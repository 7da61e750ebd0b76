package com.zalnenix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.view.MyProgressDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 二级页面基类: 加载对话框, gson, 列表底部, 用户信息.
 * 子类以不同的名字读取同一个成员, 各名字指向同一对象.
 */
public class ChildActivity extends BaseActivity {

	/** 加载对话框 */
	public MyProgressDialog progressDialog;
	public MyProgressDialog loadingDialog;
	/** 是否显示加载对话框 */
	public boolean progressEnabled = true;
	public boolean showProgress = true;
	public boolean progressShowing = true;
	public boolean enabled = true;
	/** 是否重新加载 */
	public boolean isReload;
	public boolean reload;
	public boolean isLoading;
	public Gson gson;
	/** 图片显示配置 */
	public DisplayImageOptions displayOptions;
	public DisplayImageOptions imageOptions;
	public DisplayImageOptions displayType;
	public DisplayImageOptions listener;
	public DisplayImageOptions options;
	/** 用户偏好设置 */
	public UserPrefs userPreferences;
	public UserPrefs loginManager;
	public UserPrefs UserHelper;
	public UserPrefs user;
	/** 列表底部 */
	public View footerView;
	public LinearLayout footerLoadingView;
	public LinearLayout loadingFooter;
	public LinearLayout footerLayout;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getActivityManager().addActivity(this);
		progressDialog = new MyProgressDialog(this, R.style.DialogStyle);
		progressDialog.setCanceledOnTouchOutside(false);
		loadingDialog = progressDialog;
		gson = new Gson();
		displayOptions = imageLoader;
		imageOptions = imageLoader;
		displayType = imageLoader;
		listener = imageLoader;
		options = imageLoader;
		userPreferences = preferences;
		loginManager = preferences;
		UserHelper = preferences;
		user = preferences;
	}

	@Override
	protected void onDestroy() {
		AppContext.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	/** 初始化列表底部 */
	public void initFooterView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.pullfooterview, null);
		footerLoadingView = (LinearLayout) footerView.findViewById(R.id.layout_loading);
		loadingFooter = footerLoadingView;
		footerLayout = footerLoadingView;
		contentLayout = (LinearLayout) footerView.findViewById(R.id.layout_all);
	}

	/** 显示加载完成 */
	public void footerViewAll() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	/** 显示正在加载 */
	public void footerViewLoad() {
		contentLayout.setVisibility(View.GONE);
	}
}
