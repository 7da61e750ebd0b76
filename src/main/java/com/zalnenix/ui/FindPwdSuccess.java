/*
 * Confirms a password reset and sends the user to the login page through the only button.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnenix.R;

/**
 * 找回密码成功: 提示密码已重置, 返回登录
 */
public class FindPwdSuccess extends ChildActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd_success);
		initTitleBar(R.string.findpwd);
		showTitle(false, true, false, false, false);
		Button loginButton = (Button) findViewById(R.id.btn_tologin);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finishing after starting login means Back from the login page does not return here.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
