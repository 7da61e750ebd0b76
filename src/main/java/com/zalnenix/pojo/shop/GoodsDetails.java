/*
 * Aggregates everything about one product: photo album, styles, comments, evaluations, attributes,
 * sales figures and a Gdetail, plus favourite state and average score as strings. It only stores
 * references, so the lists and objects it returns are the same instances that were set, and each
 * may be null.
 */
package com.zalnenix.pojo.shop;

import com.zalnenix.pojo.spec.Gdetail;

import java.util.ArrayList;

public class GoodsDetails {//商品详情
	/**
	 * Held as a string, not a boolean, so a check must compare against the exact text that was
	 * supplied.
	 */
	private String favstate;//是否收藏
	private ArrayList<PhotoAlbum> photoalbum;//相册
	private ArrayList<ProStyle> prostyle;//型号
	private ArrayList<GoodsComment> comment;//评论
	/**
	 * Not derived from the comment list here; it is stored as supplied, so it can disagree with
	 * the scores held in comment.
	 */
	private String avgscore;//评分平均值
	private GoodsAttr attribute;//商品属性
	private String extendattribute;//扩展属性（型号）
	/**
	 * Holds GoodsPc entries, which have the same fields as the GoodsComment entries in comment but
	 * are a separate type.
	 */
	private ArrayList<GoodsPc> pingce;//评测
	private GoodSellState sales_sta;//销售数据
	private Gdetail detail;//用户可操作数据
	
	public GoodsAttr getAttribute() {
		return attribute;
	}
	public String getAvgscore() {
		return avgscore;
	}
	public ArrayList<GoodsComment> getComment() {
		return comment;
	}
	public Gdetail getDetail() {
		return detail;
	}
	public String getExtendattribute() {
		return extendattribute;
	}
	public String getFavstate() {
		return favstate;
	}
	public ArrayList<PhotoAlbum> getPhotoalbum() {
		return photoalbum;
	}
	public ArrayList<GoodsPc> getPingce() {
		return pingce;
	}
	public ArrayList<ProStyle> getProstyle() {
		return prostyle;
	}
	public GoodSellState getSales_sta() {
		return sales_sta;
	}
	public void setAttribute(GoodsAttr attribute) {
		this.attribute = attribute;
	}
	public void setAvgscore(String avgscore) {
		this.avgscore = avgscore;
	}
	public void setComment(ArrayList<GoodsComment> comment) {
		this.comment = comment;
	}
	public void setDetail(Gdetail detail) {
		this.detail = detail;
	}
	public void setExtendattribute(String extendattribute) {
		this.extendattribute = extendattribute;
	}
	public void setFavstate(String favstate) {
		this.favstate = favstate;
	}
	public void setPhotoalbum(ArrayList<PhotoAlbum> photoalbum) {
		this.photoalbum = photoalbum;
	}
	public void setPingce(ArrayList<GoodsPc> pingce) {
		this.pingce = pingce;
	}
	public void setProstyle(ArrayList<ProStyle> prostyle) {
		this.prostyle = prostyle;
	}
	public void setSales_sta(GoodSellState sales_sta) {
		this.sales_sta = sales_sta;
	}
	
}
