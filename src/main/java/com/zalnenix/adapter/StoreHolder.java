/*
 * Caches the name, image, address and phone views of one StoreAdapter row for reuse.
 */
package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 门店Holder
 */
public final class StoreHolder {
	TextView name;//门店名称
	ImageView image;//门店图片
	TextView address;//地址
	TextView phone;//电话
	final StoreAdapter adapter;//门店Adapter
	
	public StoreHolder(StoreAdapter adapter) {
		this.adapter = adapter;
	}
}
