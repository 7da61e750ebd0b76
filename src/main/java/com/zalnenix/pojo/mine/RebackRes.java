/*
 * Models a response about return requests: two status strings plus a list in which each entry
 * pairs one return record with the goods it covers. Data is reached through Results, then each
 * RebackOrderGoods, then its RebackOrder and its list of RebackGoods. All three nested types are
 * inner classes, not static ones, so each instance is bound to an enclosing RebackRes and can only
 * be created through one.
 */
package com.zalnenix.pojo.mine;

import java.util.ArrayList;

public class RebackRes {
	/**
	 * OrderResult and GoodsDetailRes carry the same status pair, but the three classes share no
	 * common type, so status handling has to be written for each.
	 */
	private String RstBoot;
	private String RstMsg;// 错误信息
	/**
	 * Entries start with order and ordergoods null; no defaults are assigned, so readers must
	 * allow for either being missing.
	 */
	private ArrayList<RebackOrderGoods> Results;
	public ArrayList<RebackOrderGoods> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<RebackOrderGoods> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}

	/**
	 * Because this is a non-static inner class, code outside RebackRes must write outer.new
	 * RebackOrderGoods(). Creating it by reflection also needs the enclosing instance, since the
	 * implicit constructor takes that instance as its first argument.
	 */
	public class RebackOrderGoods {//refundorder+ordergoods
		private RebackOrder order;
		private ArrayList<RebackGoods> ordergoods;
		public RebackOrder getOrder() {
			return order;
		}
		public ArrayList<RebackGoods> getOrdergoods() {
			return ordergoods;
		}
		public void setOrder(RebackOrder order) {
			this.order = order;
		}
		
		public void setOrdergoods(ArrayList<RebackGoods> ordergoods) {
			this.ordergoods = ordergoods;
		}
	}
	/**
	 * Every value here, including amounts, times and state codes, is a String. The setters accept
	 * any text, including a value outside the codes listed for returntype.
	 */
	public class RebackOrder {//refundorder
		/**
		 * The getter and setter keep the spelling rturncode, so renaming the field means renaming
		 * both accessors as well.
		 */
		private String rturncode;// 主键退单号
		private String respondentid;// 被请求人ID
		private String ordercode;// 订单号
		private String returntype;// 1、退款退货2、换货3、仅退款
		private String returnreason;// 退货原因
		private String returndescription;// 说明描述
		private String goodsimages;// 图片
		private String returnpeople;// 发起人
		private String returntime;// 退货时间
		/**
		 * returnamount, payablementamount and paymentamount are separate strings; nothing here
		 * relates them, so any total or difference must be computed from parsed values.
		 */
		private String returnamount;// 申请退款金额
		private String returnexpressagecode;// 退货快递单号
		private String returnstate;
		private String returnsprocessingtime;//  卖家处理时间
		private String handlingsuggestion;// 处理意见
		private String returnlogisticssingle;// 退货物流单号
		private String returnlogisticsstate;
		private String returnlogisticfee;// 退货物流费用
		private String payablementamount;// 应付款金额
		private String paymentamount;// 支付总额
		private String orderstate;// 订单状态
		private String orderaddtime;
		private String goodscode;
		/**
		 * Accessors follow alphabetical order rather than field order, so find a field's pair by
		 * its name.
		 */
		public String getGoodscode() {
			return goodscode;
		}
		public String getGoodsimages() {
			return goodsimages;
		}
		public String getHandlingsuggestion() {
			return handlingsuggestion;
		}
		public String getOrderaddtime() {
			return orderaddtime;
		}
		public String getOrdercode() {
			return ordercode;
		}
		public String getOrderstate() {
			return orderstate;
		}
		public String getPayablementamount() {
			return payablementamount;
		}
		public String getPaymentamount() {
			return paymentamount;
		}
		public String getRespondentid() {
			return respondentid;
		}
		public String getReturnamount() {
			return returnamount;
		}
		public String getReturndescription() {
			return returndescription;
		}
		public String getReturnexpressagecode() {
			return returnexpressagecode;
		}
		public String getReturnlogisticfee() {
			return returnlogisticfee;
		}
		public String getReturnlogisticssingle() {
			return returnlogisticssingle;
		}
		public String getReturnlogisticsstate() {
			return returnlogisticsstate;
		}
		public String getReturnpeople() {
			return returnpeople;
		}
		public String getReturnreason() {
			return returnreason;
		}
		public String getReturnsprocessingtime() {
			return returnsprocessingtime;
		}
		public String getReturnstate() {
			return returnstate;
		}
		public String getReturntime() {
			return returntime;
		}
		public String getReturntype() {
			return returntype;
		}
		public String getRturncode() {
			return rturncode;
		}
		public void setGoodscode(String goodscode) {
			this.goodscode = goodscode;
		}
		public void setGoodsimages(String goodsimages) {
			this.goodsimages = goodsimages;
		}
		public void setHandlingsuggestion(String handlingsuggestion) {
			this.handlingsuggestion = handlingsuggestion;
		}
		public void setOrderaddtime(String orderaddtime) {
			this.orderaddtime = orderaddtime;
		}
		public void setOrdercode(String ordercode) {
			this.ordercode = ordercode;
		}
		public void setOrderstate(String orderstate) {
			this.orderstate = orderstate;
		}
		public void setPayablementamount(String payablementamount) {
			this.payablementamount = payablementamount;
		}
		public void setPaymentamount(String paymentamount) {
			this.paymentamount = paymentamount;
		}
		public void setRespondentid(String respondentid) {
			this.respondentid = respondentid;
		}
		public void setReturnamount(String returnamount) {
			this.returnamount = returnamount;
		}
		public void setReturndescription(String returndescription) {
			this.returndescription = returndescription;
		}
		public void setReturnexpressagecode(String returnexpressagecode) {
			this.returnexpressagecode = returnexpressagecode;
		}
		public void setReturnlogisticfee(String returnlogisticfee) {
			this.returnlogisticfee = returnlogisticfee;
		}
		public void setReturnlogisticssingle(String returnlogisticssingle) {
			this.returnlogisticssingle = returnlogisticssingle;
		}
		public void setReturnlogisticsstate(String returnlogisticsstate) {
			this.returnlogisticsstate = returnlogisticsstate;
		}
		public void setReturnpeople(String returnpeople) {
			this.returnpeople = returnpeople;
		}
		public void setReturnreason(String returnreason) {
			this.returnreason = returnreason;
		}
		public void setReturnsprocessingtime(String returnsprocessingtime) {
			this.returnsprocessingtime = returnsprocessingtime;
		}
		public void setReturnstate(String returnstate) {
			this.returnstate = returnstate;
		}
		public void setReturntime(String returntime) {
			this.returntime = returntime;
		}
		public void setReturntype(String returntype) {
			this.returntype = returntype;
		}
		public void setRturncode(String rturncode) {
			this.rturncode = rturncode;
		}
	}
	/**
	 * Carries the same goods fields as OrderGoods except commentstate. It does not implement
	 * Parcelable, so it cannot be passed to writeParcelable; moving data between the two types
	 * means copying each field.
	 */
	public class RebackGoods {//ordergoods
		private String goodscode;
		private String stylename;
		private String goodsname;
		private String photoaddress;
		private String newprice;
		private String originalprice;
		private String qty;
		/**
		 * The array is stored and returned without copying, so any change a caller makes to the
		 * returned array shows in this object.
		 */
		private String[] photoimages;
		public String getGoodscode() {
			return goodscode;
		}
		public String getGoodsname() {
			return goodsname;
		}
		public String getNewprice() {
			return newprice;
		}
		public String getOriginalprice() {
			return originalprice;
		}
		public String getPhotoaddress() {
			return photoaddress;
		}
		public String[] getPhotoimages() {
			return photoimages;
		}
		public String getQty() {
			return qty;
		}
		public String getStylename() {
			return stylename;
		}
		public void setGoodscode(String goodscode) {
			this.goodscode = goodscode;
		}
		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}
		public void setNewprice(String newprice) {
			this.newprice = newprice;
		}
		public void setOriginalprice(String originalprice) {
			this.originalprice = originalprice;
		}
		public void setPhotoaddress(String photoaddress) {
			this.photoaddress = photoaddress;
		}
		public void setPhotoimages(String[] photoimages) {
			this.photoimages = photoimages;
		}
		public void setQty(String qty) {
			this.qty = qty;
		}
		public void setStylename(String stylename) {
			this.stylename = stylename;
		}
	}
}
