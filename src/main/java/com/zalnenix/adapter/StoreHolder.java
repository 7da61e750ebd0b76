package com.zalnenix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品Holder
 */
public final class StoreHolder {
	TextView name;//商品名称
	ImageView image;//商品图片
	TextView price;//价格
	TextView sales;//已售
	final StoreAdapter adapter;//商品Adapter
	
	public StoreHolder(StoreAdapter adapter) {
		this.adapter = adapter;
	}
}
