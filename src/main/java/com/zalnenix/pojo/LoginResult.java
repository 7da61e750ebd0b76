/*
 * Wraps a login reply: a list of LoginInfo records plus the status strings RstBoot and RstMsg. The
 * list setter keeps the caller's list itself, and every field starts null.
 */
package com.zalnenix.pojo;

import java.util.ArrayList;

/**
 * 【系统管理--登录】返回状态主体对象
 * 
 */
public class LoginResult {
	private ArrayList<LoginInfo> Results;
	private String RstBoot;
	private String RstMsg;
	
	public LoginResult(){}

	public ArrayList<LoginInfo> getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(ArrayList<LoginInfo> results) {
		this.Results = results;
	}

	public void setRstBoot(String rstBoot) {
		this.RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		this.RstMsg = rstMsg;
	}
		
}
