/*
 * Shows the questions screen: onCreate sets its layout and title text and calls showTitle with
 * only the second flag set.
 */
package com.zalnenix.ui.mine;

import android.os.Bundle;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

/**
 * 我的问答页面
 */
public class MyQuestion extends ChildActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_myquestion);
		initTitleBar(R.string.my_question);
		showTitle(false, true, false, false, false);
	}
	
}
