/*
 * Base for second-level pages. It registers itself with the app's activity manager from onCreate
 * to onDestroy and gives subclasses a loading dialog that a touch outside does not close, a Gson
 * instance and a list footer. initFooterView must run before footerViewAll or footerViewLoad,
 * which toggle only the footer's layout_all part.
 */
package com.zalnenix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.view.MyProgressDialog;
import com.google.gson.Gson;

/**
 * 二级页面基类: 加载对话框, gson, 列表底部.
 */
public class ChildActivity extends BaseActivity {

	/** 加载对话框 */
	public MyProgressDialog progressDialog;
	/** 是否显示加载对话框 */
	public boolean progressEnabled = true;
	/** 是否重新加载 */
	public boolean isReload;
	public Gson gson;
	/** 列表底部 */
	public View footerView;
	public LinearLayout footerLoadingView;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so the manager holds only pages that are not
		// yet destroyed.
		AppContext.getActivityManager().addActivity(this);
		progressDialog = new MyProgressDialog(this, R.style.DialogStyle);
		progressDialog.setCanceledOnTouchOutside(false);
		gson = new Gson();
	}

	@Override
	protected void onDestroy() {
		AppContext.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	/** 初始化列表底部 */
	public void initFooterView() {
		// Inflated with no parent, so the footer can be attached to a list afterward.
		footerView = LayoutInflater.from(this).inflate(R.layout.pullfooterview, null);
		footerLoadingView = (LinearLayout) footerView.findViewById(R.id.layout_loading);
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
