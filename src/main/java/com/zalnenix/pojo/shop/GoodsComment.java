/*
 * Holds one user comment on a product: title, body, image list and the author's account details,
 * all as strings. GoodsDetails keeps a list of these. GoodsPc declares the same eight fields and
 * accessors, so a change to one shape is not carried over to the other.
 */
package com.zalnenix.pojo.shop;

public class GoodsComment {//商品评论
	private String commenttitle;//标题
	private String commentcontent;//内容
	/**
	 * The image array is stored and returned by reference, not copied.
	 */
	private String[] commentImage;//图片
	private String useraccount;//用户名
	private String userhead;//头像
	/**
	 * The setter stores any string; nothing here enforces the 1 to 5 range.
	 */
	private String state;//等级（1-5）
	private String userid;//数据库id
	private String score;//得分
	public String[] getCommentImage() {
		return commentImage;
	}
	public String getCommentcontent() {
		return commentcontent;
	}
	public String getCommenttitle() {
		return commenttitle;
	}
	public String getScore() {
		return score;
	}
	public String getState() {
		return state;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public String getUserhead() {
		return userhead;
	}
	public String getUserid() {
		return userid;
	}
	public void setCommentImage(String[] commentImage) {
		this.commentImage = commentImage;
	}
	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}
	public void setCommenttitle(String commenttitle) {
		this.commenttitle = commenttitle;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

}
