/*
 * Holds a list of Goods with RstBoot and RstMsg; setResults keeps the given list itself, so the
 * getter returns that same, possibly null, reference.
 */
package com.zalnenix.pojo.spec;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ListResult 
 * @Description: 查询商品信息的返回结果
 */
public class ListResult {
	private ArrayList<Goods> Results;
	private String RstBoot;
	private String RstMsg;
	public ArrayList<Goods> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<Goods> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
}
