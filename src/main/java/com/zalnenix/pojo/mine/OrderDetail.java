/*
 * Holds one order as nineteen string fields covering buyer, goods, amounts, delivery address and
 * state codes, and makes it Parcelable. writeToParcel emits the fields in declaration order and
 * CREATOR.createFromParcel reads them back in that same order through the setters of a fresh
 * instance. Amounts, fees and codes all stay strings; no parsing or arithmetic happens here.
 */
package com.zalnenix.pojo.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetail implements Parcelable{
	
	private String ordercode;//订单编号
	private String userid;//用户
	private String ordergoodsname;//商品名
	/**
	 * Money values are strings, so any sum such as paymentamount plus logisticfee must parse both
	 * first; nothing here converts or rounds them.
	 */
	private String paymentamount;//商品销售价格总额
	private String receive_provice;//收货地址省
	private String receive_city;//收货地址市
	private String receive_area;//收货地址区
	/**
	 * The order time is a plain string; no format is assumed here.
	 */
	private String addtime;//下单时间
	private String payablementamount;//实付商品销售价格总额
	private String receive_sheet;//收货地址街道
	private String receiveaddress;//详细地址
	private String recipient;//收货人姓名
	private String postcode;//邮编
	private String phone;//收货人电话
	private String logisticsstate;//物流状态
	/**
	 * paystate, state and orderstate hold codes as strings, so a check must use equals, for
	 * example "2".equals(getOrderstate()), never ==.
	 */
	private String paystate;//支付状态 0 未付，1 已付
	private String state;//状态 1 有效
	private String orderstate;//订单状态 1 已发货 2 已付款 3 交易成功 4 交易关闭 5 交易取消
	/**
	 * logisticfee is the last field both written and read, so a new field added after it must go
	 * at the end of both sequences.
	 */
	private String logisticfee;//运费
	
	public String getOrdercode() {
		return ordercode;
	}
	public String getUserid() {
		return userid;
	}
	public String getOrdergoodsname() {
		return ordergoodsname;
	}
	public String getPaymentamount() {
		return paymentamount;
	}
	public String getReceive_provice() {
		return receive_provice;
	}
	public String getReceive_city() {
		return receive_city;
	}
	public String getReceive_area() {
		return receive_area;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getPayablementamount() {
		return payablementamount;
	}
	public String getReceive_sheet() {
		return receive_sheet;
	}
	public String getReceiveaddress() {
		return receiveaddress;
	}
	public String getRecipient() {
		return recipient;
	}
	public String getPostcode() {
		return postcode;
	}
	public String getPhone() {
		return phone;
	}
	public String getLogisticsstate() {
		return logisticsstate;
	}
	public String getPaystate() {
		return paystate;
	}
	public String getState() {
		return state;
	}
	public String getOrderstate() {
		return orderstate;
	}
	public String getLogisticfee() {
		return logisticfee;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setOrdergoodsname(String ordergoodsname) {
		this.ordergoodsname = ordergoodsname;
	}
	public void setPaymentamount(String paymentamount) {
		this.paymentamount = paymentamount;
	}
	public void setReceive_provice(String receive_provice) {
		this.receive_provice = receive_provice;
	}
	public void setReceive_city(String receive_city) {
		this.receive_city = receive_city;
	}
	public void setReceive_area(String receive_area) {
		this.receive_area = receive_area;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setPayablementamount(String payablementamount) {
		this.payablementamount = payablementamount;
	}
	public void setReceive_sheet(String receive_sheet) {
		this.receive_sheet = receive_sheet;
	}
	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setLogisticsstate(String logisticsstate) {
		this.logisticsstate = logisticsstate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	public void setLogisticfee(String logisticfee) {
		this.logisticfee = logisticfee;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ordercode);
		dest.writeString(userid);
		dest.writeString(ordergoodsname);
		dest.writeString(paymentamount);
		dest.writeString(receive_provice);
		dest.writeString(receive_city);
		dest.writeString(receive_area);
		dest.writeString(addtime);
		dest.writeString(payablementamount);
		dest.writeString(receive_sheet);
		dest.writeString(receiveaddress);
		dest.writeString(recipient);
		dest.writeString(postcode);
		dest.writeString(phone);
		dest.writeString(logisticsstate);
		dest.writeString(paystate);
		dest.writeString(state);
		dest.writeString(orderstate);
		dest.writeString(logisticfee);
	}
	
	/**
	 * The platform looks up this public static final field by name to rebuild instances; newArray
	 * gives a sized array of null slots.
	 */
	public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
		
		@Override
		public OrderDetail[] newArray(int size) {
			return new OrderDetail[size];
		}
		
		@Override
		public OrderDetail createFromParcel(Parcel source) {
			// A fresh instance is filled by nineteen readString calls in the exact write order; a
			// null written for any field reads back as null.
			OrderDetail orderDetail = new OrderDetail();
			orderDetail.setOrdercode(source.readString());
			orderDetail.setUserid(source.readString());
			orderDetail.setOrdergoodsname(source.readString());
			orderDetail.setPaymentamount(source.readString());
			orderDetail.setReceive_provice(source.readString());
			orderDetail.setReceive_city(source.readString());
			orderDetail.setReceive_area(source.readString());
			orderDetail.setAddtime(source.readString());
			orderDetail.setPayablementamount(source.readString());
			orderDetail.setReceive_sheet(source.readString());
			orderDetail.setReceiveaddress(source.readString());
			orderDetail.setRecipient(source.readString());
			orderDetail.setPostcode(source.readString());
			orderDetail.setPhone(source.readString());
			orderDetail.setLogisticsstate(source.readString());
			orderDetail.setPaystate(source.readString());
			orderDetail.setState(source.readString());
			orderDetail.setOrderstate(source.readString());
			orderDetail.setLogisticfee(source.readString());
			return orderDetail;
		}
	};
}
