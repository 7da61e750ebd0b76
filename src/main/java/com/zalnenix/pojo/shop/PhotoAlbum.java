/*
 * Holds one photo entry of a product album and can be passed between Android components in a
 * Parcel. writeToParcel writes goodscode, photoaddress, enabled and addtime in that order, and
 * createFromParcel reads them back in the same order through the setters. A new field must
 * therefore go at the same position in both.
 */
package com.zalnenix.pojo.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoAlbum implements Parcelable{//相册
	private String goodscode;//编号
	private String photoaddress;//图片地址
	/**
	 * Held as text, so it is written and read with writeString and readString like the other
	 * fields.
	 */
	private String enabled;// 是否可用
	private String addtime;//时间
	public String getAddtime() {
		return addtime;
	}
	public String getEnabled() {
		return enabled;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getPhotoaddress() {
		return photoaddress;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setPhotoaddress(String photoaddress) {
		this.photoaddress = photoaddress;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(goodscode);
		dest.writeString(photoaddress);
		dest.writeString(enabled);
		dest.writeString(addtime);
	}
	public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Parcelable.Creator<PhotoAlbum>() {
		public PhotoAlbum createFromParcel(Parcel source) {
			PhotoAlbum album = new PhotoAlbum();
			album.setGoodscode(source.readString());
			album.setPhotoaddress(source.readString());
			album.setEnabled(source.readString());
			album.setAddtime(source.readString());
			return album;
		}
		// Returns an array of nulls for the framework to fill.
		public PhotoAlbum[] newArray(int size) {
			return new PhotoAlbum[size];
		}
	};

}
