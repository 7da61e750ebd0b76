/*
 * Shows the phone-binding layout; onCreate only sets the content view, with no title bar setup or
 * listeners.
 */
package com.zalnenix.ui.mine;

import android.os.Bundle;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

/**
 * 绑定手机
 */
public class PhoneBind extends ChildActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_phonebind);
	}

}
