package com.zalnenix.adapter;

import android.widget.TextView;

final class TestSectionedSubHolder {
	TextView title;
	TextView value;
	
	final TestSectionedAdapter adapter;
	
	TestSectionedSubHolder(TestSectionedAdapter adapter) {
		this.adapter = adapter;
	}

}
