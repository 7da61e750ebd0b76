/*
 * Describes one entry of a shop's album block as seven string fields with plain getters and
 * setters; nothing is validated, so an unset field reads back as null.
 */
package com.zalnenix.pojo.shop;

/**
 * 
 * @ClassName: ShopTopAlbum 
 * @Description: 店铺相册模块数据
 */
public class ShopTopAlbum {
	private String adname;//专辑名字
	private String adtypecode;//专辑码
	private String fileaddress;//图片网址
	private String refererurl;//外联地址
	/**
	 * state, typename and urlID are held as given; no code here compares state to any value or
	 * builds a link from urlID.
	 */
	private String state;
	private String typename;
	private String urlID;
	
	public String getAdname() {
		return adname;
	}
	public String getAdtypecode() {
		return adtypecode;
	}
	public String getFileaddress() {
		return fileaddress;
	}
	public String getRefererurl() {
		return refererurl;
	}
	public String getState() {
		return state;
	}
	public String getTypename() {
		return typename;
	}
	public String getUrlID() {
		return urlID;
	}
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public void setAdtypecode(String adtypecode) {
		this.adtypecode = adtypecode;
	}
	public void setFileaddress(String fileaddress) {
		this.fileaddress = fileaddress;
	}
	public void setRefererurl(String refererurl) {
		this.refererurl = refererurl;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public void setUrlID(String urlID) {
		this.urlID = urlID;
	}
	
	
}
