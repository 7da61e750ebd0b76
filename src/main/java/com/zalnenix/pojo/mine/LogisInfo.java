package com.zalnenix.pojo.mine;

import java.util.ArrayList;

/**
 * Logistics of one order: the courier, the waybill number, the courier logo and the trace rows.
 */
public class LogisInfo {
	private String expressagename;
	private String logisticssingle;
	private String expressagelogo;
	private ArrayList<SingleInfo> logisticssingleinfo;
	public String getExpressagename() {
		return expressagename;
	}
	public String getLogisticssingle() {
		return logisticssingle;
	}
	public String getExpressagelogo() {
		return expressagelogo;
	}
	public ArrayList<SingleInfo> getLogisticssingleinfo() {
		return logisticssingleinfo;
	}

	/**
	 * One trace row: what happened and when.
	 */
	public static class SingleInfo {
		private String context;
		private String time;
		public String getContext() {
			return context;
		}
		public String getTime() {
			return time;
		}
	}
}
