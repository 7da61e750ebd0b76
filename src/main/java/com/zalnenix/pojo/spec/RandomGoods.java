/*
 * A compact product entry of eight fields with prices, discount, stock state, name, code and one
 * image string, each set and read without checks; unset fields read as null.
 */
package com.zalnenix.pojo.spec;

/**
 * 
 * @ClassName: RandomGoods 
 * @Description: 热销商品信息
 */
public class RandomGoods {
	/**
	 * discount is stored apart from newprice and originalprice and is never recomputed from them
	 * here, so a caller that edits a price must update it too.
	 */
	private String discount;//折扣
	private String goodscode;//商品码
	private String goodsname;//商品名字
	private String inventorystate;//商品状态
	private String newprice;//商品现价
	private String originalprice;//商品原价
	private String photoimages;//图片地址
	/**
	 * state has no fixed set of values here; any string is accepted.
	 */
	private String state;
	public String getDiscount() {
		return discount;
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
	public String getNewprice() {
		return newprice;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getPhotoimages() {
		return photoimages;
	}
	public String getState() {
		return state;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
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
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public void setPhotoimages(String photoimages) {
		this.photoimages = photoimages;
	}
	public void setState(String state) {
		this.state = state;
	}
	
}
