/*
 * Wraps a list of StoreNavType entries with the status strings RstBoot and RstMsg; the list is
 * stored and returned by reference and is null until set.
 */
package com.zalnenix.pojo.shop;

import java.util.ArrayList;

/**
 * 
 * @ClassName: StoreNavResult 
 * @Description: 商品导航项数据
 */
public class StoreNavResult {
	private ArrayList<StoreNavType> Results;
	private String RstBoot;
	private String RstMsg;
		
	public ArrayList<StoreNavType> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<StoreNavType> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
}
