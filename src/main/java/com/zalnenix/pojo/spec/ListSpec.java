/*
 * A flat product record of fifteen strings covering description, prices, stock state, image
 * fields, ranking and three total_ figures, each read and written through a plain accessor.
 * Nothing is derived or validated, so totals and prices stay text that callers must parse, and
 * unset fields read as null.
 */
package com.zalnenix.pojo.spec;

/**
 * Has no explicit constructor; the default one leaves every field null.
 */
public class ListSpec {

	private String discount;
	private String goodscode;
	private String goodsdescription;
	private String goodsname;
	private String inventorystate;
	private String newprice;
	private String originalprice;
	private String photoaddress;
	/**
	 * photoaddress and photoimages are separate strings; this class does not split, join or pick
	 * between them.
	 */
	private String photoimages;
	private String recommendindex;
	/**
	 * sid is stored and returned as given; nothing here reads its content.
	 */
	private String sid;
	private String state;
	/**
	 * The three total_ fields are stored, not summed here from any per-size records, so they match
	 * such records only if whoever sets them keeps them in step.
	 */
	private String total_inventory;
	private String total_realsalesvolume;
	private String total_salesbase;
	
	public String getDiscount() {
		return discount;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getGoodsdescription() {
		return goodsdescription;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public String getInventorystate() {
		return inventorystate;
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
	public String getPhotoimages() {
		return photoimages;
	}
	public String getRecommendindex() {
		return recommendindex;
	}
	public String getSid() {
		return sid;
	}
	public String getState() {
		return state;
	}
	/**
	 * Each total_ getter returns text such as "12"; adding two of them with + concatenates ("12" +
	 * "3" is "123") unless both are parsed first.
	 */
	public String getTotal_inventory() {
		return total_inventory;
	}
	public String getTotal_realsalesvolume() {
		return total_realsalesvolume;
	}
	public String getTotal_salesbase() {
		return total_salesbase;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setGoodsdescription(String goodsdescription) {
		this.goodsdescription = goodsdescription;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public void setInventorystate(String inventorystate) {
		this.inventorystate = inventorystate;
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
	public void setPhotoimages(String photoimages) {
		this.photoimages = photoimages;
	}
	public void setRecommendindex(String recommendindex) {
		this.recommendindex = recommendindex;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTotal_inventory(String total_inventory) {
		this.total_inventory = total_inventory;
	}
	public void setTotal_realsalesvolume(String total_realsalesvolume) {
		this.total_realsalesvolume = total_realsalesvolume;
	}
	public void setTotal_salesbase(String total_salesbase) {
		this.total_salesbase = total_salesbase;
	}
 
}
