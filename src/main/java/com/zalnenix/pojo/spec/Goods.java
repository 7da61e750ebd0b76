/*
 * A listing entry for one product with brand, price, stock state, images and timing, kept as
 * fourteen strings behind plain getters and setters. It carries newprice but no originalprice, so
 * a price drop cannot be worked out from this object alone, and discount is stored rather than
 * computed. All fields stay null until set.
 */
package com.zalnenix.pojo.spec;

/**
 * 
 * @ClassName: Goods 
 * @Description: 商品信息
 */
public class Goods {
	private String brandcode;//品牌码
	private String brandname;//品牌名字
	private String brandurl;//品牌图片
	private String discount;//折扣
	private String endtime;//结束时间
	private String goodscode;//商品码
	private String goodsname;//商品名字
	private String inventorystate;//商品状态
	/**
	 * logo and photoaddress are two independent image strings; neither is used as a default for
	 * the other.
	 */
	private String logo;//商品图片
	private String newprice;//商品现价
	private String photoaddress;//图片网址
	/**
	 * specialtype is kept as opaque text; no branch in this class depends on its value.
	 */
	private String specialtype;//类型
	/**
	 * starttime and endtime have no order check; they are stored and returned exactly as set.
	 */
	private String starttime;
	private String state;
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
	public String getPhotoaddress() {
		return photoaddress;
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
	public void setPhotoaddress(String photoaddress) {
		this.photoaddress = photoaddress;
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
	
}
