/*
 * Wraps a single GoodsDetails object, not a list, in Results alongside the RstBoot and RstMsg
 * status strings; getResults returns null until setResults is called.
 */
package com.zalnenix.pojo.shop;

public class GoodsDetailRes {
	private GoodsDetails Results;
	private String RstBoot;
	private String RstMsg;// 错误信息
	
	public GoodsDetails getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(GoodsDetails results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
}
