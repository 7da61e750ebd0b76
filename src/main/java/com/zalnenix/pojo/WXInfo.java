/*
 * Holds a payment record: an order code, a user id and a nested WXContent with its own name,
 * goods, amount and state fields, all as strings. Both levels carry their own ordercode and
 * userid, and nothing here keeps the two copies equal. Getters and setters store and return values
 * unchanged, so any field may be null.
 */
package com.zalnenix.pojo;

public class WXInfo {
	private String ordercode;
	private WXContent paycontent;
	private String userid;
	public WXInfo(){}
	
	public String getOrdercode() {
		return ordercode;
	}
	public WXContent getPaycontent() {
		return paycontent;
	}
	public String getUserid() {
		return userid;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public void setPaycontent(WXContent paycontent) {
		this.paycontent = paycontent;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * WXContent is an inner, non-static class, so an instance is made as info.new WXContent() and
	 * keeps a reference to its enclosing WXInfo.
	 */
	public class WXContent {
		private String ordename;
		private String ordercode;
		private String ordergoodsname;
		/**
		 * The payable amount is text; no parsing or rounding happens here.
		 */
		private String payablementamount;
		private String paystate;
		private String userid;
		public WXContent(){}
		
		public String getOrdename() {
			return ordename;
		}
		public String getOrdercode() {
			return ordercode;
		}
		public String getOrdergoodsname() {
			return ordergoodsname;
		}
		public String getPayablementamount() {
			return payablementamount;
		}
		public String getPaystate() {
			return paystate;
		}
		public String getUserid() {
			return userid;
		}
		public void setOrdename(String ordename) {
			this.ordename = ordename;
		}
		public void setOrdercode(String ordercode) {
			this.ordercode = ordercode;
		}
		public void setOrdergoodsname(String ordergoodsname) {
			this.ordergoodsname = ordergoodsname;
		}
		public void setPayablementamount(String payablementamount) {
			this.payablementamount = payablementamount;
		}
		public void setPaystate(String paystate) {
			this.paystate = paystate;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
