/*
 * Holds one goods line of an order as strings and passes it between Android components through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: the
 * eight strings first, then photoimages as a string array. This matters because a Parcel is read
 * by position, not by key.
 */
package com.zalnenix.pojo.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prices and quantity are kept as strings, so a caller must parse them before doing any
 * arithmetic.
 */
public class OrderGoods implements Parcelable{
	private String goodscode;
	private String stylename;
	private String goodsname;
	private String photoaddress;
	private String newprice;
	private String originalprice;
	private String qty;
	/**
	 * May be null; writeStringArray and createStringArray carry a null array through the parcel as
	 * null.
	 */
	private String[] photoimages;//评论晒图
	private String commentstate;
	
	public String getCommentstate() {
		return commentstate;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getGoodsname() {
		return goodsname;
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
	public String[] getPhotoimages() {
		return photoimages;
	}
	public String getQty() {
		return qty;
	}
	public String getStylename() {
		return stylename;
	}
	public void setCommentstate(String commentstate) {
		this.commentstate = commentstate;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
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
	public void setPhotoimages(String[] photoimages) {
		this.photoimages = photoimages;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(goodscode);
		dest.writeString(stylename);
		dest.writeString(goodsname);
		dest.writeString(photoaddress);
		dest.writeString(newprice);
		dest.writeString(originalprice);
		dest.writeString(qty);
		// commentstate is written after qty, which is not where it is declared; the reader must
		// match this sequence, not the field order.
		dest.writeString(commentstate);
		dest.writeStringArray(photoimages);
	}
	/**
	 * Rebuilds an instance by calling the setters in exactly the write order, so a new field has
	 * to be added at the same position in both methods.
	 */
	public static final Parcelable.Creator<OrderGoods> CREATOR=new Parcelable.Creator<OrderGoods>() {
		public OrderGoods createFromParcel(Parcel source) {
			OrderGoods order=new OrderGoods();
			order.setGoodscode(source.readString());
			order.setStylename(source.readString());
			order.setGoodsname(source.readString());
			order.setPhotoaddress(source.readString());
			order.setNewprice(source.readString());
			order.setOriginalprice(source.readString());
			order.setQty(source.readString());
			order.setCommentstate(source.readString());
			order.setPhotoimages(source.createStringArray());
			return order;
		}
		// The framework uses this to allocate arrays for parcelled lists; every slot starts null.
		public OrderGoods[] newArray(int size) {
			return new OrderGoods[size];
		}
	};
}
