/*
 * Store record of eight strings that can be passed between Android components through a Parcel.
 * writeToParcel writes the fields in one fixed order, and CREATOR reads them back in that same
 * order through the setters, so the two sequences must stay aligned. Coordinates are kept as text,
 * not numbers.
 */
package com.zalnenix.pojo.active;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable{

	private String storecode;
	private String storename;
	private String store_address;
	private String longitude;//经度
	private String latitude;//纬度
	private String storemanager;
	private String imgaddrress;
	private String storemanagephone;
	public String getImgaddrress() {
		return imgaddrress;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getStore_address() {
		return store_address;
	}
	public String getStorecode() {
		return storecode;
	}
	public String getStoremanagephone() {
		return storemanagephone;
	}
	public String getStoremanager() {
		return storemanager;
	}
	public String getStorename() {
		return storename;
	}
	public void setImgaddrress(String imgaddrress) {
		this.imgaddrress = imgaddrress;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}
	public void setStorecode(String storecode) {
		this.storecode = storecode;
	}
	public void setStoremanagephone(String storemanagephone) {
		this.storemanagephone = storemanagephone;
	}
	public void setStoremanager(String storemanager) {
		this.storemanager = storemanager;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
	@Override
	public int describeContents() {
		// Zero reports that the parcel carries no file descriptors, only strings.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout: adding, removing or reordering a field needs the
		// same change in createFromParcel, or every later value lands in the wrong field.
		dest.writeString(storecode);
		dest.writeString(storename);
		dest.writeString(store_address);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(storemanager);
		dest.writeString(imgaddrress);
		dest.writeString(storemanagephone);
		
		
	}
	
	/**
	 * Android finds this creator by its exact name and its public static modifiers when
	 * unparcelling, so neither may change.
	 */
	public static final Parcelable.Creator<StoreInfo> CREATOR =new Parcelable.Creator<StoreInfo>() {

		@Override
		public StoreInfo createFromParcel(Parcel source) {
			// Reads are positional, so each readString must match the write at the same position;
			// a null string written above comes back as null.
			StoreInfo info =new StoreInfo();
			
			info.setStorecode(source.readString());
			info.setStorename(source.readString());
			info.setStore_address(source.readString());
			info.setLongitude(source.readString());
			info.setLatitude(source.readString());
			info.setStoremanager(source.readString());
			info.setImgaddrress(source.readString());
			info.setStoremanagephone(source.readString());
			return info;
		}

		@Override
		public StoreInfo[] newArray(int size) {
			return new StoreInfo[size];
		}
	};
	
}
