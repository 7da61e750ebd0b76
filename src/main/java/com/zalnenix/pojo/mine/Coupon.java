/*
 * Holds one coupon as ten string fields and makes it Parcelable, writing the fields in one fixed
 * order and reading them back in the same order through the setters of a fresh instance. Type,
 * state and amount stay strings, so no meaning is applied to them in this class.
 */
package com.zalnenix.pojo.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable{
	
	private String usercouponsID;//优惠券编号
	private String couponstype;//优惠券类型:0zhe1mian,2mianshengyou
	private String couponscode;//优惠券号
	private String terminaltime;//有效期
	private String usedt;//使用时间
	private String state;//优惠券状态:1weishiyong
	private String couponsename;//优惠券名称
	/**
	 * Amount is capitalised, so its setter assigns without this.; in the parcel it is the eighth
	 * string.
	 */
	private String Amount;//++当type=0的时候，是折扣；Ree1mian的时候，是减多余
	private String couponseprice;//卖了的价格
	private String couponsephoto;//优惠券图片
	
	public String getUsercouponsID() {
		return usercouponsID;
	}
	public String getCouponstype() {
		return couponstype;
	}
	public String getCouponscode() {
		return couponscode;
	}
	public String getTerminaltime() {
		return terminaltime;
	}
	public String getUsedt() {
		return usedt;
	}
	public String getState() {
		return state;
	}
	public String getCouponsename() {
		return couponsename;
	}
	public String getAmount() {
		return Amount;
	}
	public String getCouponseprice() {
		return couponseprice;
	}
	public String getCouponsephoto() {
		return couponsephoto;
	}
	public void setUsercouponsID(String usercouponsID) {
		this.usercouponsID = usercouponsID;
	}
	public void setCouponstype(String couponstype) {
		this.couponstype = couponstype;
	}
	public void setCouponscode(String couponscode) {
		this.couponscode = couponscode;
	}
	public void setTerminaltime(String terminaltime) {
		this.terminaltime = terminaltime;
	}
	public void setUsedt(String usedt) {
		this.usedt = usedt;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setCouponsename(String couponsename) {
		this.couponsename = couponsename;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public void setCouponseprice(String couponseprice) {
		this.couponseprice = couponseprice;
	}
	public void setCouponsephoto(String couponsephoto) {
		this.couponsephoto = couponsephoto;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(usercouponsID);
		dest.writeString(couponstype);
		dest.writeString(couponscode);
		dest.writeString(terminaltime);
		dest.writeString(usedt);
		dest.writeString(state);
		dest.writeString(couponsename);
		dest.writeString(Amount);
		dest.writeString(couponseprice);
		dest.writeString(couponsephoto);
	}
	
	/**
	 * Found by name by the platform when unparcelling; newArray returns a sized array of nulls.
	 */
	public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
		
		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
		
		@Override
		public Coupon createFromParcel(Parcel source) {
			// Each readString returns the next string in sequence, so the setter order below is
			// the field order of writeToParcel.
			Coupon coupon = new Coupon();
			coupon.setUsercouponsID(source.readString());
			coupon.setCouponstype(source.readString());
			coupon.setCouponscode(source.readString());
			coupon.setTerminaltime(source.readString());
			coupon.setUsedt(source.readString());
			coupon.setState(source.readString());
			coupon.setCouponsename(source.readString());
			coupon.setAmount(source.readString());
			coupon.setCouponseprice(source.readString());
			coupon.setCouponsephoto(source.readString());
			return coupon;
		}
	}; 
}
