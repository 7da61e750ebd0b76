/*
 * Holds one delivery address as twelve string fields and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel rebuilds a new instance by reading them back in that same order through
 * the setters. Parcel strings may be null, so unset fields survive the round trip as null.
 */
package com.zalnenix.pojo.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {

	    private String recaddid;
	    private String userid;
	    private String recip_provice;
	    private String recip_city;
	    private String recip_area;
	    private String recip_sheet;
	    private String detailedaddress;
	    private String postcode;
	    private String recipients;
	    private String telphone;
	    private String recipientsphone;
	    /**
	     * The default flag is kept as a string; no value of it is interpreted in this class.
	     */
	    private String isdefault;
	    
	    
	    
		public String getRecaddid() {
			return recaddid;
		}
		public String getUserid() {
			return userid;
		}
		public String getRecip_provice() {
			return recip_provice;
		}
		public String getRecip_city() {
			return recip_city;
		}
		public String getRecip_area() {
			return recip_area;
		}
		public String getRecip_sheet() {
			return recip_sheet;
		}
		public String getDetailedaddress() {
			return detailedaddress;
		}
		public String getPostcode() {
			return postcode;
		}
		public String getRecipients() {
			return recipients;
		}
		public String getTelphone() {
			return telphone;
		}
		public String getRecipientsphone() {
			return recipientsphone;
		}
		public String getIsdefault() {
			return isdefault;
		}
		public void setRecaddid(String recaddid) {
			this.recaddid = recaddid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public void setRecip_provice(String recip_provice) {
			this.recip_provice = recip_provice;
		}
		public void setRecip_city(String recip_city) {
			this.recip_city = recip_city;
		}
		public void setRecip_area(String recip_area) {
			this.recip_area = recip_area;
		}
		public void setRecip_sheet(String recip_sheet) {
			this.recip_sheet = recip_sheet;
		}
		public void setDetailedaddress(String detailedaddress) {
			this.detailedaddress = detailedaddress;
		}
		public void setPostcode(String postcode) {
			this.postcode = postcode;
		}
		public void setRecipients(String recipients) {
			this.recipients = recipients;
		}
		public void setTelphone(String telphone) {
			this.telphone = telphone;
		}
		public void setRecipientsphone(String recipientsphone) {
			this.recipientsphone = recipientsphone;
		}
		public void setIsdefault(String isdefault) {
			this.isdefault = isdefault;
		}
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {			
			dest.writeString(recaddid);
			dest.writeString(userid);
			dest.writeString(recip_provice);
			dest.writeString(recip_city);
			dest.writeString(recip_area);
			dest.writeString(recip_sheet);
			dest.writeString(detailedaddress);
			dest.writeString(postcode);
			dest.writeString(recipients);
			dest.writeString(telphone);
			dest.writeString(recipientsphone);
			dest.writeString(isdefault);
		}
		
		/**
		 * The platform finds this public static final CREATOR by name when unparcelling, so its
		 * name and modifiers must stay as they are.
		 */
		public static final Creator<AddressInfo> CREATOR  = new Creator<AddressInfo>() {
			@Override
			public AddressInfo[] newArray(int size) {
				// Returns an array of the given size whose slots are all null.
				return new AddressInfo[size];
			}

			@Override
			public AddressInfo createFromParcel(Parcel source) {
				// Reads are positional: the third readString goes to recip_provice because the
				// third writeString was recip_provice.
				AddressInfo address = new AddressInfo();
				address.setRecaddid(source.readString());
				address.setUserid(source.readString());
				address.setRecip_provice(source.readString());
				address.setRecip_city(source.readString());
				address.setRecip_area(source.readString());
				address.setRecip_sheet(source.readString());
				address.setDetailedaddress(source.readString());
				address.setPostcode(source.readString());
				address.setRecipients(source.readString());
				address.setTelphone(source.readString());
				address.setRecipientsphone(source.readString());
				address.setIsdefault(source.readString());
				return address;
			}
		};
	
}
