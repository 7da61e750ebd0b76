package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 活动商品Holder
 */
final class ActiveHolder {
	ImageView image;// 图片
	TextView title;// 标题
	TextView price;// 价格
	
	final ActiveAdapter adapter;
	
	ActiveHolder(ActiveAdapter adapter) {
		this.adapter = adapter;
	}
}
