/*
 * Represents one pushed message: ids, links to an order or goods item, a read flag, timestamps and
 * a type, all held as strings. It has only getters and setters, so the read flag and status change
 * only through explicit setter calls. Nothing here validates pushtype or ties tableid to ordercode
 * or goodscode.
 */
package com.zalnenix.pojo.shop;

public class Messages {//通用的消息实体类
	private String ordercode;//订单号
	private String goodscode;//商品编号
	private String id;//数据库id
	private String img;
	/**
	 * Held as text, not a boolean, so checking it means comparing against the exact string
	 * supplied.
	 */
	private String isread;//是否读取
	/**
	 * addtime and pushtime are separate strings; neither is parsed or compared here, so sorting by
	 * time needs parsing by the caller.
	 */
	private String addtime;//添加时间
	private String pushmessage;//消息体
	private String pushtime;
	private String pushtitle;
	private String pushtype;//消息类型
	/**
	 * pushuserid and userid are separate fields, and nothing here relates one to the other.
	 */
	private String pushuserid;
	private String status;
	private String tableid;//详情id
	private String userid;
	public String getAddtime() {
		return addtime;
	}
	public String getGoodscode() {
		return goodscode;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getIsread() {
		return isread;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public String getPushmessage() {
		return pushmessage;
	}
	public String getPushtime() {
		return pushtime;
	}
	public String getPushtitle() {
		return pushtitle;
	}
	public String getPushtype() {
		return pushtype;
	}
	public String getPushuserid() {
		return pushuserid;
	}
	public String getStatus() {
		return status;
	}
	public String getTableid() {
		return tableid;
	}
	public String getUserid() {
		return userid;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public void setPushmessage(String pushmessage) {
		this.pushmessage = pushmessage;
	}
	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}
	public void setPushtitle(String pushtitle) {
		this.pushtitle = pushtitle;
	}
	public void setPushtype(String pushtype) {
		this.pushtype = pushtype;
	}
	public void setPushuserid(String pushuserid) {
		this.pushuserid = pushuserid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTableid(String tableid) {
		this.tableid = tableid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
