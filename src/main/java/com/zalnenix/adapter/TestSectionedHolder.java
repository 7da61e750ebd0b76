package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TestSectionedHolder {
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView price;
	TextView oldPrice;
	TextView count;
	LinearLayout headerLayout;
	LinearLayout contentLayout;
	RelativeLayout footerLayout;
	
	final TestSectionedAdapter adapter;
	
	TestSectionedHolder(TestSectionedAdapter adapter) {
		this.adapter = adapter;
	}
}
