/*
 * Settings screen with three buttons: the account and password buttons open their screens, and the
 * exit button logs out. initViews wires all three to onClick.
 */
package com.zalnenix.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.ui.ChildActivity;

/**
 * 设置页面
 */
public class SettingActivity extends ChildActivity implements View.OnClickListener{
	
	// 我的账户
	private Button myAccountButton;

	private Button pwdSafeButton;

	private Button exitButton;
	
	// 初始化视图
	private void initViews() {
		myAccountButton = (Button) findViewById(R.id.myaccount);
		pwdSafeButton = (Button) findViewById(R.id.pwd_safe);
		exitButton = (Button) findViewById(R.id.btn_exit);
		
		exitButton.setOnClickListener(this);
		myAccountButton.setOnClickListener(this);
		pwdSafeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_setting);
		initTitleBar(R.string.setting);
		showTitle(false, true, false, false, false);
		initViews();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.myaccount:
			startActivity(new Intent(SettingActivity.this,MyAccount.class));
			break;
		case R.id.pwd_safe://更改密码
			startActivity(new Intent(SettingActivity.this,ModifyPwd.class));
			break;
		//退出登录
		case R.id.btn_exit:
			// Raises AppConfig's loginStateChanged and accountChanged flags, then calls
			// preferences.exitLogin and closes this screen.
			AppConfig.loginStateChanged = true;
			AppConfig.accountChanged = true;
			preferences.exitLogin();
			finish();
			break;
		}
		
	}
	
}
