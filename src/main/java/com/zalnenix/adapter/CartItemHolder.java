/*
 * Caches the views of one CartItemAdapter row so a recycled row skips lookups. The count, price,
 * old price, quantity, style and inventory texts are public, so code outside the package can
 * update a shown row directly.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车商品Holder
 */
public class CartItemHolder {
	
	LinearLayout styleLayout;
	public TextView numText;
	public TextView priceText;
	public TextView oldPriceText;
	public TextView qtyText;
	TextView nameText;
	public TextView styleText;//类型
	public TextView inventoryText;//库存
	TextView unitPriceText;
	ImageView image;//图片
	ImageView badgeImage;
	Button plusButton;//加号按钮
	Button minusButton;//减号按钮
	Button deleteButton;//删除按钮
	CheckBox checkBox;//复选框

	final CartItemAdapter adapter;

	public CartItemHolder(CartItemAdapter adapter) {
		this.adapter = adapter;
	}
}
