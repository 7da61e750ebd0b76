/*
 * Models a response envelope: a status string, a message string and one nested AccountInfo with
 * the user's contact, identity and split date fields, all held as plain strings that are set and
 * read through accessors, with no parsing or checks here.
 */
package com.zalnenix.pojo.mine;

public class AccountResult {

	private AccountInfo Results;
	private String RstBoot;
	private String RstMsg;
	
	public AccountInfo getResults() {
		return Results;
	}
	public String getRstBoot() {
		return RstBoot;
	}
	public String getRstMsg() {
		return RstMsg;
	}
	public void setResults(AccountInfo results) {
		Results = results;
	}
	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}
	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
	/**
	 * AccountInfo is an inner (non-static) class, so every instance belongs to an enclosing
	 * AccountResult; outside this class one is made with outer.new AccountInfo().
	 */
	public class AccountInfo{
		
		private String usermobile;
		private String usernickname;
		private String userid;
		private String id;
		/**
		 * The date comes as three separate strings; nothing here checks their ranges or joins them
		 * into a date.
		 */
		private String year;
		private String month;
		private String day;
		private String babysex;
		
		public String getUsermobile() {
			return usermobile;
		}
		public String getUsernickname() {
			return usernickname;
		}
		public String getUserid() {
			return userid;
		}
		public String getId() {
			return id;
		}
		public String getYear() {
			return year;
		}
		public String getMonth() {
			return month;
		}
		public String getDay() {
			return day;
		}
		public String getBabysex() {
			return babysex;
		}
		public void setUsermobile(String usermobile) {
			this.usermobile = usermobile;
		}
		public void setUsernickname(String usernickname) {
			this.usernickname = usernickname;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setYear(String year) {
			this.year = year;
		}
		public void setMonth(String month) {
			this.month = month;
		}
		public void setDay(String day) {
			this.day = day;
		}
		public void setBabysex(String babysex) {
			this.babysex = babysex;
		}
	}
}
