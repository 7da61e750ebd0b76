/*
 * Wraps one SpecGoodsPage in Results beside the status strings RstBoot and RstMsg; SpecGoodsPage
 * has no import, so it must come from this same package.
 */
package com.zalnenix.pojo.spec;

/**
 * 
 * @ClassName: GoodsPage 
 * @Description: 商品分页数据
 */
public class GoodsPage {
	private SpecGoodsPage Results;
	private String RstBoot;
	private String RstMsg;
	public SpecGoodsPage getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(SpecGoodsPage results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
}
