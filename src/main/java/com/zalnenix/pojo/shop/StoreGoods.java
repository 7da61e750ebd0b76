/*
 * One goods entry in a shop listing: brand data, prices, timing, stock state, images and a target
 * url, all as strings. Getters and setters only pass references, so the object keeps no rules of
 * its own; callers must parse and check any value they compute with, and expect null for fields
 * never set.
 */
package com.zalnenix.pojo.shop;

/**
 * 
 * @ClassName: StoreGoods 
 */
public class StoreGoods {
	private String brandcode;//品牌码
	private String brandname;//品牌名
	private String brandurl;//品牌图片地址
	private String discount;//折扣
	/**
	 * endtime and starttime are raw text; comparing them with each other or with the current time
	 * needs parsing by the caller, since string order matches time order only when both share one
	 * fixed-width format.
	 */
	private String endtime;//结束时间
	private String goodscode;//商品码
	private String goodsname;//商品名字
	private String inventorystate;//商品状态
	/**
	 * logo, brandurl and photoaddress are separate image strings; none falls back to another when
	 * empty.
	 */
	private String logo;
	private String newprice;//现价
	private String originalprice;//原价
	private String photoaddress;//图片地址
	/**
	 * recommendindex is a String, so ordering by it with compareTo is lexical: "10" sorts before
	 * "9" unless it is parsed first.
	 */
	private String recommendindex;//排行
	private String specialtype;//特殊类型
	private String starttime;
	private String state;
	private String url;//跳转地址
	public String getBrandcode() {
		return brandcode;
	}
	public String getBrandname() {
		return brandname;
	}
	public String getBrandurl() {
		return brandurl;
	}
	public String getDiscount() {
		return discount;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public String getInventorystate() {
		return inventorystate;
	}
	public String getLogo() {
		return logo;
	}
	public String getNewprice() {
		return newprice;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getPhotoaddress() {
		return photoaddress;
	}
	public String getRecommendindex() {
		return recommendindex;
	}
	public String getSpecialtype() {
		return specialtype;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getState() {
		return state;
	}
	public String getUrl() {
		return url;
	}
	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public void setBrandurl(String brandurl) {
		this.brandurl = brandurl;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public void setInventorystate(String inventorystate) {
		this.inventorystate = inventorystate;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public void setPhotoaddress(String photoaddress) {
		this.photoaddress = photoaddress;
	}
	public void setRecommendindex(String recommendindex) {
		this.recommendindex = recommendindex;
	}
	public void setSpecialtype(String specialtype) {
		this.specialtype = specialtype;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
