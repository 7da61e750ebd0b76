/*
 * Pairs a list of StoreInfo records with the two status strings RstBoot and RstMsg; the accessors
 * store and return references without copying or checks.
 */
package com.zalnenix.pojo.active;

import java.util.ArrayList;

public class StoreRusult {
	
	private ArrayList<StoreInfo> Results;
	
	private String RstBoot;
	
	private String RstMsg;

	public ArrayList<StoreInfo> getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(ArrayList<StoreInfo> results) {
		Results = results;
	}

	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	

}
