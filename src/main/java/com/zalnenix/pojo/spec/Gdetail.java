/*
 * Holds the detail of one product as 25 string fields: promotion data in the activity_ fields,
 * brand, prices, stock, limits, timing and images. Each getter returns its field as stored and
 * each setter overwrites it without checks, so the class keeps no invariants; an unset field reads
 * as null, and any number or time must be parsed by the caller.
 */
package com.zalnenix.pojo.spec;

/**
 * Has no explicit constructor or field defaults; the implicit no-argument constructor leaves every
 * field null.
 */
public class Gdetail {
	/**
	 * The five activity_ fields mix case after the prefix (activity_Amount but activity_discount);
	 * the accessor names copy that spelling exactly, so code looking a property up by name must
	 * use the same case.
	 */
	private String activity_Amount;
	private String activity_Preferential;
	private String activity_activityintroduction;
	private String activity_activityname;
	private String activity_discount;
	private String brandcode;
	private String brandname;
	/**
	 * discount and activity_discount are separate fields; neither is computed from newprice,
	 * originalprice or the other, so they can disagree.
	 */
	private String discount;
	private String endtime;
	/**
	 * favoritesCount is text, not a number, so incrementing it means parsing it and writing it
	 * back through setFavoritesCount.
	 */
	private String favoritesCount;//收藏数
	private String goodscode;
	private String goodsdescription;
	private String goodsname;
	private String goodsnumber;//款号
	private String goodstypecode;
	/**
	 * inventory and maximum are stored independently; nothing here caps a quantity at either, so
	 * any limit check belongs to the caller, after parsing both.
	 */
	private String inventory;
	private String inventorystate;
	private String maximum;
	private String newprice;
	private String originalprice;
	private String photoaddress;
	private String promotionsactivitycode;
	private String recommendindex;
	/**
	 * starttime and endtime are unparsed strings with no ordering enforced; a start later than the
	 * end is stored as given.
	 */
	private String starttime;
	private String state;
	
	public String getActivity_Amount() {
		return activity_Amount;
	}
	public String getActivity_Preferential() {
		return activity_Preferential;
	}
	public String getActivity_activityintroduction() {
		return activity_activityintroduction;
	}
	public String getActivity_activityname() {
		return activity_activityname;
	}
	public String getActivity_discount() {
		return activity_discount;
	}
	public String getBrandcode() {
		return brandcode;
	}
	public String getBrandname() {
		return brandname;
	}
	public String getDiscount() {
		return discount;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getFavoritesCount() {
		return favoritesCount;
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
	public String getGoodsnumber() {
		return goodsnumber;
	}
	public String getGoodstypecode() {
		return goodstypecode;
	}
	public String getInventory() {
		return inventory;
	}
	public String getInventorystate() {
		return inventorystate;
	}
	public String getMaximum() {
		return maximum;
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
	public String getPromotionsactivitycode() {
		return promotionsactivitycode;
	}
	public String getRecommendindex() {
		return recommendindex;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getState() {
		return state;
	}
	public void setActivity_Amount(String activity_Amount) {
		this.activity_Amount = activity_Amount;
	}
	public void setActivity_Preferential(String activity_Preferential) {
		this.activity_Preferential = activity_Preferential;
	}
	/**
	 * The parameter list is wrapped onto a second line only for length; the setter assigns the
	 * field like the others.
	 */
	public void setActivity_activityintroduction(
			String activity_activityintroduction) {
		this.activity_activityintroduction = activity_activityintroduction;
	}
	public void setActivity_activityname(String activity_activityname) {
		this.activity_activityname = activity_activityname;
	}
	public void setActivity_discount(String activity_discount) {
		this.activity_discount = activity_discount;
	}
	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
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
	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}
	public void setGoodstypecode(String goodstypecode) {
		this.goodstypecode = goodstypecode;
	}
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}
	public void setInventorystate(String inventorystate) {
		this.inventorystate = inventorystate;
	}
	public void setMaximum(String maximum) {
		this.maximum = maximum;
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
	public void setPromotionsactivitycode(String promotionsactivitycode) {
		this.promotionsactivitycode = promotionsactivitycode;
	}
	public void setRecommendindex(String recommendindex) {
		this.recommendindex = recommendindex;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setState(String state) {
		this.state = state;
	}

	
}
