/*
 * Holds one size-and-stock record of a product as a plain bag of strings: each field starts as
 * null and changes only through its setter, and each getter returns the stored value unchanged. No
 * field is parsed, checked or derived from another, so inventory, prices and weight stay text
 * until a caller converts them.
 */
package com.zalnenix.pojo.shop;

/**
 * 
 * @ClassName: ProStyle 
 * @Description: 商品尺码库存数据
 */
public class ProStyle {
  private String EANCode;//尺码额条形码
  /**
   * Eof is kept as an opaque string; nothing in this class reads or interprets it.
   */
  private String Eof;
  private String discount;//折扣
  private String goodscode;//商品码
  private String inventory;//库存
  /**
   * Prices are text, so a caller doing arithmetic must parse them, and parsing an empty or null
   * price throws, so empty and unset values need a check first.
   */
  private String newprice;//现价
  private String originalprice;//原价
  private String realsalesvolume;//实际参考基数
  private String salesbase;//销售基数
  private String style;//款式码
  private String stylename;//款式名
  private String stylenumber;//款号
  private String weight;//商品重量
public String getDiscount() {
	return discount;
}
public String getEANCode() {
	return EANCode;
}
public String getEof() {
	return Eof;
}
public String getGoodscode() {
	return goodscode;
}
public String getInventory() {
	return inventory;
}
public String getNewprice() {
	return newprice;
}
public String getOriginalprice() {
	return originalprice;
}
public String getRealsalesvolume() {
	return realsalesvolume;
}
public String getSalesbase() {
	return salesbase;
}
public String getStyle() {
	return style;
}
public String getStylename() {
	return stylename;
}
public String getStylenumber() {
	return stylenumber;
}
public String getWeight() {
	return weight;
}
public void setDiscount(String discount) {
	this.discount = discount;
}
/**
 * The parameter eANCode differs from the field EANCode only in case, so the assignment reaches the
 * field without a this. qualifier.
 */
public void setEANCode(String eANCode) {
	EANCode = eANCode;
}
public void setEof(String eof) {
	Eof = eof;
}
public void setGoodscode(String goodscode) {
	this.goodscode = goodscode;
}
public void setInventory(String inventory) {
	this.inventory = inventory;
}
public void setNewprice(String newprice) {
	this.newprice = newprice;
}
public void setOriginalprice(String originalprice) {
	this.originalprice = originalprice;
}
public void setRealsalesvolume(String realsalesvolume) {
	this.realsalesvolume = realsalesvolume;
}
public void setSalesbase(String salesbase) {
	this.salesbase = salesbase;
}
public void setStyle(String style) {
	this.style = style;
}
public void setStylename(String stylename) {
	this.stylename = stylename;
}
public void setStylenumber(String stylenumber) {
	this.stylenumber = stylenumber;
}
public void setWeight(String weight) {
	this.weight = weight;
}
  
}
