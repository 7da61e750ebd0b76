/*
 * Pairs a list of StoreGoods with the status strings RstBoot and RstMsg; getResults returns null
 * until setResults is called, and otherwise the very list that was set.
 */
package com.zalnenix.pojo.shop;

import java.util.ArrayList;

/**
 * 
 * @ClassName: StoreGoodsRes 
 * @Description:商品数据
 */
public class StoreGoodsRes {
	private ArrayList<StoreGoods> Results;
	private String RstBoot;
	private String RstMsg;
	public ArrayList<StoreGoods> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<StoreGoods> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
}
