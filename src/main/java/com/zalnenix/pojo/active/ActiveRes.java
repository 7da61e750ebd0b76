/*
 * Holds a result list of ActiveInfo records plus two status strings, RstBoot and RstMsg, with
 * plain getters and setters and no logic or checks. Each ActiveInfo stores eight string fields,
 * including start and end dates kept as raw text, so any parsing or comparison of them happens in
 * callers.
 */
package com.zalnenix.pojo.active;

import java.util.ArrayList;

public class ActiveRes {

	/**
	 * Null until setResults is called; the getter returns the stored list itself, so a caller that
	 * changes it changes this object.
	 */
	private ArrayList<ActiveInfo> Results;
	
	private String RstBoot;
	private String RstMsg;
	
	
	/**
	 * Non-static inner class: constructing one outside ActiveRes needs an enclosing instance, as
	 * in outer.new ActiveInfo().
	 */
	public class ActiveInfo{
		private String activitycontent;
		/**
		 * Both dates are unvalidated strings; nothing checks that the end date falls after the
		 * start date.
		 */
		private String activityenddt;
		private String activitystartdt;
		private String activitytitle;
		private String id;
		private String photoaddress;
		private String storecode;
		private String storename;
		public String getActivitycontent() {
			return activitycontent;
		}
		public String getActivityenddt() {
			return activityenddt;
		}
		public String getActivitystartdt() {
			return activitystartdt;
		}
		public String getActivitytitle() {
			return activitytitle;
		}
		public String getId() {
			return id;
		}
		public String getPhotoaddress() {
			return photoaddress;
		}
		public String getStorecode() {
			return storecode;
		}
		public String getStorename() {
			return storename;
		}
		public void setActivitycontent(String activitycontent) {
			this.activitycontent = activitycontent;
		}
		public void setActivityenddt(String activityenddt) {
			this.activityenddt = activityenddt;
		}
		public void setActivitystartdt(String activitystartdt) {
			this.activitystartdt = activitystartdt;
		}
		public void setActivitytitle(String activitytitle) {
			this.activitytitle = activitytitle;
		}
		public void setId(String id) {
			this.id = id;
		}
		
		public void setPhotoaddress(String photoaddress) {
			this.photoaddress = photoaddress;
		}
		public void setStorecode(String storecode) {
			this.storecode = storecode;
		}
		public void setStorename(String storename) {
			this.storename = storename;
		}
	}

	public ArrayList<ActiveInfo> getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(ArrayList<ActiveInfo> results) {
		Results = results;
	}

	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
	
	
	
}
