/*
 * Caches the text views and the edit and delete buttons of one AddressAdapter row, so a recycled
 * row is rebound without repeated lookups.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 用户地址ViewHolder
 */
class AddressHolder {
	TextView name;//用户名
	TextView phone;//手机号
	TextView address;//地址
	Button editButton;//编辑按钮
	Button deleteButton;//删除按钮
	
	final AddressAdapter adapter;

	AddressHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
}
