/*
 * Flat record of one question entry, held as strings plus a string array of photos. Each field has
 * a plain getter and setter with no validation, so values that hold counts, such as times and
 * useful, arrive as text and must be parsed by callers before any arithmetic.
 */
package com.zalnenix.pojo.baike;

public class BaikeItem {
	
	private String acontent;

	private String addtime;

	private String id;

	private String pqid;

	/**
	 * C-style array declaration; equivalent to String[] photos.
	 */
	private String photos[];
	
	private String qcontent;

	/**
	 * 问题id
	 */
	private String qid;

	/**
	 * 问题标题
	 */
	private String qtitle;

	/**
	 * 问题类型
	 */
	private String qtype;

	/**
	 * 问题状态
	 */
	private String state;

	/**
	 * 浏览次数
	 */
	private String times;

	/**
	 * 有用次数
	 */
	private String useful;

	/**
	 * 用户账号
	 */
	private String useraccount;

	/**
	 * 用户昵称
	 */
	private String usernickname;

	public String getQcontent() {
		return qcontent;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	public String getAcontent() {
		return acontent;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getId() {
		return id;
	}

	public String getPqid() {
		return pqid;
	}

	/**
	 * Returns the stored array itself, so writes to its elements change this object.
	 */
	public String[] getPhotos() {
		return photos;
	}

	public String getQid() {
		return qid;
	}

	public String getQtitle() {
		return qtitle;
	}

	public String getQtype() {
		return qtype;
	}

	public String getState() {
		return state;
	}

	/**
	 * Returns the count as text; Integer.parseInt throws NumberFormatException on an empty or
	 * non-numeric value.
	 */
	public String getTimes() {
		return times;
	}

	public String getUseful() {
		return useful;
	}

	public String getUseraccount() {
		return useraccount;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPqid(String pqid) {
		this.pqid = pqid;
	}

	/**
	 * Keeps the caller's array reference rather than a copy; null is accepted and returned as is.
	 */
	public void setPhotos(String[] photos) {
		this.photos = photos;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setQtitle(String qtitle) {
		this.qtitle = qtitle;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUseful(String useful) {
		this.useful = useful;
	}

	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

}
