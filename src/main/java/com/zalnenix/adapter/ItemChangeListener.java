package com.zalnenix.adapter;

/**
 * 购物车商品改变监听器
 */
public interface ItemChangeListener {
	/**
	 * 设置购物车商品文本
	 * @param qty
	 * @param position
	 */
	void setItemText(String qty, int position);
	/**
	 * 设置购物车商品价格
	 * @param price 单价
	 * @param oldprice 原价
	 * @param inventory 库存
	 * @param position
	 */
	void setItemPrice(String price, String oldprice, String inventory, int position);
	/**
	 * 设置购物车商品价格
	 * @param price
	 * @param save
	 */
	void setPrice(String price, String save);
}
