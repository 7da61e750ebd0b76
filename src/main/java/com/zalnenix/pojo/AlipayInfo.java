package com.zalnenix.pojo;

/**
 * The order to pay with Alipay, as order!placeOrder.html and order!getPayInfo.html return it for
 * pay=Alipay: the same shape as WXInfo for pay=WeChat.
 */
public class AlipayInfo {
	private String ordercode;
	private WXInfo.WXContent paycontent;
	public String getOrdercode() {
		return ordercode;
	}
	public WXInfo.WXContent getPaycontent() {
		return paycontent;
	}
}
