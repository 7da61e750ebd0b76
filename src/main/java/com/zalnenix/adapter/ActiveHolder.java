/*
 * Caches the image, store name and activity title views of one ActiveAdapter row so a recycled row
 * needs no new lookups.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 活动Holder
 */
final class ActiveHolder {
	ImageView image;// 图片
	TextView storeName;// 门店名称
	TextView activityTitle;// 活动标题
	
	final ActiveAdapter adapter;
	
	ActiveHolder(ActiveAdapter adapter) {
		this.adapter = adapter;
	}
}
