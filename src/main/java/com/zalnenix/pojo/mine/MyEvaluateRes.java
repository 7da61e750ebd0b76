/*
 * Models a response envelope whose Results is a list of OrderGoodsInfo, plus status and message
 * strings. OrderGoodsInfo is a static nested Parcelable record of an ordered goods line and its
 * comment data, written to and read from a Parcel as eighteen strings in one fixed order. Evaluate
 * is a separate inner holder that pairs a pagedata string with its own goods list; the envelope's
 * accessors do not use it.
 */
package com.zalnenix.pojo.mine;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class MyEvaluateRes {
	
	/**
	 * Results is the goods list itself, not an Evaluate, so no pagedata comes with it through this
	 * envelope.
	 */
	private ArrayList<OrderGoodsInfo> Results ;
	private String RstBoot;
	private String RstMsg;

	public ArrayList<OrderGoodsInfo> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	
	public void setResults(ArrayList<OrderGoodsInfo> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
	/**
	 * Non-static, so each Evaluate needs an enclosing MyEvaluateRes and is made with outer.new
	 * Evaluate() outside this class.
	 */
	public class Evaluate{
		
		private String pagedata;
		private ArrayList<OrderGoodsInfo> goodsinfo;
		
		public String getPagedata() {
			return pagedata;
		}
		public ArrayList<OrderGoodsInfo> getGoodsinfo() {
			return goodsinfo;
		}
		
		public void setPagedata(String pagedata) {
			this.pagedata = pagedata;
		}
		public void setGoodsinfo(ArrayList<OrderGoodsInfo> goodsinfo) {
			this.goodsinfo = goodsinfo;
		}
	}
	
	/**
	 * Static, so CREATOR can call new OrderGoodsInfo() with no enclosing MyEvaluateRes.
	 */
	public static class OrderGoodsInfo implements Parcelable{
		
		private String ordercode;//订单编号
		private String stylename;//商品款式
		private String photoaddress;//商品图片
		/**
		 * State codes are strings, so a check against a code must use equals, for example
		 * "1".equals(getCommentstate()), not ==.
		 */
		private String commentstate;//评论状态：0，未评论；1，已评论
		private String commentid;// 评论ＩＤ
		private String goodscode;//商品号
		private String goodsname;//商品名称
		private String stylenumber;
		private String commenttitle;
		private String commentcontent;
		private String advantages;
		private String disadvantages;
		private String useexperience;
		private String score;//评论内容看星级
		protected void setCommentimage(Object object) {
		}

		private String dealtime;
		/**
		 * Prices are strings; nothing in this class parses or compares them.
		 */
		private String newprice;//当前价格
		private String originalprice;//原价
		private String qty;
		/**
		 * The getter returns this same array and the setter stores the caller's array, so changes
		 * made to it through either are seen by this object.
		 */
		private String[] commentimage;

		public String[] getCommentimage() {
			return commentimage;
		}
		public void setCommentimage(String[] commentimage) {
			this.commentimage = commentimage;
		}
		public String getAdvantages() {
			return advantages;
		}
		public String getDisadvantages() {
			return disadvantages;
		}
		public String getUseexperience() {
			return useexperience;
		}
		public String getScore() {
			return score;
		}
		public String getQty() {
			return qty;
		}
		public String getOrdercode() {
			return ordercode;
		}
		public String getStylename() {
			return stylename;
		}
		public String getPhotoaddress() {
			return photoaddress;
		}
		public String getCommentstate() {
			return commentstate;
		}
		public String getCommentid() {
			return commentid;
		}
		public String getGoodscode() {
			return goodscode;
		}
		public String getGoodsname() {
			return goodsname;
		}
		public String getStylenumber() {
			return stylenumber;
		}
		public String getCommenttitle() {
			return commenttitle;
		}
		public String getCommentcontent() {
			return commentcontent;
		}
		public String getDealtime() {
			return dealtime;
		}
		public String getNewprice() {
			return newprice;
		}
		public String getOriginalprice() {
			return originalprice;
		}
		public void setOrdercode(String ordercode) {
			this.ordercode = ordercode;
		}
		public void setStylename(String stylename) {
			this.stylename = stylename;
		}
		public void setPhotoaddress(String photoaddress) {
			this.photoaddress = photoaddress;
		}
		public void setCommentstate(String commentstate) {
			this.commentstate = commentstate;
		}
		public void setCommentid(String commentid) {
			this.commentid = commentid;
		}
		public void setGoodscode(String goodscode) {
			this.goodscode = goodscode;
		}
		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}
		public void setStylenumber(String stylenumber) {
			this.stylenumber = stylenumber;
		}
		public void setCommenttitle(String commenttitle) {
			this.commenttitle = commenttitle;
		}
		public void setCommentcontent(String commentcontent) {
			this.commentcontent = commentcontent;
		}
		public void setDealtime(String dealtime) {
			this.dealtime = dealtime;
		}
		public void setNewprice(String newprice) {
			this.newprice = newprice;
		}
		public void setOriginalprice(String originalprice) {
			this.originalprice = originalprice;
		}
		public void setAdvantages(String advantages) {
			this.advantages = advantages;
		}
		public void setDisadvantages(String disadvantages) {
			this.disadvantages = disadvantages;
		}
		public void setUseexperience(String useexperience) {
			this.useexperience = useexperience;
		}
		public void setScore(String score) {
			this.score = score;
		}
		public void setQty(String qty) {
			this.qty = qty;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(ordercode);
			dest.writeString(stylename);
			dest.writeString(photoaddress);
			dest.writeString(commentstate);
			dest.writeString(commentid);
			dest.writeString(goodscode);
			dest.writeString(goodsname);
			dest.writeString(stylenumber);
			dest.writeString(commenttitle);
			dest.writeString(commentcontent);
			dest.writeString(advantages);
			dest.writeString(disadvantages);
			dest.writeString(useexperience);
			dest.writeString(score);
			dest.writeString(dealtime);
			dest.writeString(newprice);
			dest.writeString(originalprice);
			dest.writeString(qty);
		}
		
		/**
		 * Found by name when unparcelling; newArray returns a sized array of nulls.
		 */
		public static final Creator<OrderGoodsInfo> CREATOR = new Creator<OrderGoodsInfo>() {
			
			@Override
			public OrderGoodsInfo[] newArray(int size) {
				return new OrderGoodsInfo[size];
			}
			
			@Override
			public OrderGoodsInfo createFromParcel(Parcel source) {
				// Reads follow the write order exactly; for example the fourteenth read is score
				// because score is the fourteenth write, and any mismatch shifts all later values.
				OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
				orderGoodsInfo.setOrdercode(source.readString());
				orderGoodsInfo.setStylename(source.readString());
				orderGoodsInfo.setPhotoaddress(source.readString());
				orderGoodsInfo.setCommentstate(source.readString());
				orderGoodsInfo.setCommentid(source.readString());
				orderGoodsInfo.setGoodscode(source.readString());
				orderGoodsInfo.setGoodsname(source.readString());
				orderGoodsInfo.setStylenumber(source.readString());
				orderGoodsInfo.setCommenttitle(source.readString());
				orderGoodsInfo.setCommentcontent(source.readString());
				orderGoodsInfo.setAdvantages(source.readString());
				orderGoodsInfo.setDisadvantages(source.readString());
				orderGoodsInfo.setUseexperience(source.readString());
				orderGoodsInfo.setScore(source.readString());
				orderGoodsInfo.setDealtime(source.readString());
				orderGoodsInfo.setNewprice(source.readString());
				orderGoodsInfo.setOriginalprice(source.readString());
				orderGoodsInfo.setQty(source.readString());
				return orderGoodsInfo;
			}
		};
	}
	
	
}
