/*
 * Pairs a list of RandomGoods with the status strings RstBoot and RstMsg; the list reference
 * passes through setResults and getResults unchanged and is null until set.
 */
package com.zalnenix.pojo.spec;

import java.util.ArrayList;

/**
 * 
 * @ClassName: RandomResult 
 * @Description: 热销商品数据
 */
public class RandomResult {
	private ArrayList<RandomGoods> Results;
	private String RstBoot;
	private String RstMsg;
	public ArrayList<RandomGoods> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<RandomGoods> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
	
}
