/*
 * Holds a list of HeadInfo entries, each made of five strings, together with the RstBoot and
 * RstMsg status strings; every member is a plain accessor with no logic.
 */
package com.zalnenix.pojo.baike;

import java.util.ArrayList;

public class BaikeHeadResult {
	/**
	 * Non-static inner class, so an instance needs an enclosing BaikeHeadResult, as in outer.new
	 * HeadInfo().
	 */
	public class HeadInfo{
		private String description;
		
		private String pid;
		
		private String theme;
		
		private String themeimages;
		
		/**
		 * Stored as an unchecked string; nothing here validates or normalizes it.
		 */
		private String url;

		public String getDescription() {
			return description;
		}

		public String getPid() {
			return pid;
		}

		public String getTheme() {
			return theme;
		}

		public String getThemeimages() {
			return themeimages;
		}

		public String getUrl() {
			return url;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setTheme(String theme) {
			this.theme = theme;
		}

		public void setThemeimages(String themeimages) {
			this.themeimages = themeimages;
		}

		public void setUrl(String url) {
			this.url = url;
		}
		
	}
	
	/**
	 * Null until setResults runs, so iterating getResults on a fresh instance throws
	 * NullPointerException.
	 */
	private ArrayList<HeadInfo> Results;
	
	private String RstBoot;
	private String RstMsg;
	
	public ArrayList<HeadInfo> getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(ArrayList<HeadInfo> results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	} 
}
