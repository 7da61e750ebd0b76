/*
 * Holds one product evaluation with the same eight fields as GoodsComment, declared in a different
 * order; GoodsDetails keeps these in its pingce list. The two classes share no type, so code
 * written for comments cannot take an evaluation without copying its fields across.
 */
package com.zalnenix.pojo.shop;

public class GoodsPc {//商品评测
		private String[] commentImage;// 图片
		private String commentcontent;// 正文
		private String commenttitle;// 标题
		/**
		 * score and state are separate strings; nothing here derives one from the other.
		 */
		private String score;// 得分
		/**
		 * The setter stores any string; the 1 to 5 range is not enforced.
		 */
		private String state;//(1-5)等级
		private String useraccount;// 用户名
		private String userhead;// 头像
		private String userid;// 数据库中的id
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
