package com.zalnenix.adapter;

/**
 * 商品价格监听器
 */
public interface PriceListener {
	/**
	 * 设置商品价格
	 * @param price
	 */
	void setPrice(String price);
}
