/*
 * Wraps a list of OrderInfo entries with two status strings, RstBoot and RstMsg; the list
 * reference is stored and returned as is, so callers share the same list.
 */
package com.zalnenix.pojo.mine;

import java.util.ArrayList;

public class OrderResult {
	private String RstBoot;
	private String RstMsg;// 错误信息
	private ArrayList<OrderInfo> Results;

	public ArrayList<OrderInfo> getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(ArrayList<OrderInfo> results) {
		Results = results;
	}

	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
}
