/*
 * Holds the descriptive attributes of one product as plain strings keyed by goodscode;
 * GoodsDetails reaches it through its attribute field.
 */
package com.zalnenix.pojo.shop;

public class GoodsAttr {//商品属性
	private String productdetail;//详情
	private String goodscode;//编号
	private String brand;//品牌
	private String packingdetails;//包装清单
	private String origin;//产地
	private String suitscrowd;//适用人群
	/**
	 * Has the same name as GoodsDetails.extendattribute, but the two fields are separate and set
	 * independently, so one can be filled while the other stays null.
	 */
	private String extendattribute;//扩展属性
	/**
	 * Accessors only store and return references; nothing trims, validates or defaults, so every
	 * getter may return null.
	 */
	public String getBrand() {
		return brand;
	}
	public String getExtendattribute() {
		return extendattribute;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getOrigin() {
		return origin;
	}
	public String getPackingdetails() {
		return packingdetails;
	}
	public String getProductdetail() {
		return productdetail;
	}
	public String getSuitscrowd() {
		return suitscrowd;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setExtendattribute(String extendattribute) {
		this.extendattribute = extendattribute;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public void setPackingdetails(String packingdetails) {
		this.packingdetails = packingdetails;
	}
	public void setProductdetail(String productdetail) {
		this.productdetail = productdetail;
	}
	public void setSuitscrowd(String suitscrowd) {
		this.suitscrowd = suitscrowd;
	}
	
}
