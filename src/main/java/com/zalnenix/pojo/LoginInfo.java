/*
 * Holds the user fields of a login reply as plain strings, each reached only through a matching
 * getter and setter that store and return values unchanged, with no checks. The constructor sets
 * nothing, so every field is null until a setter fills it; credits is text too, so callers must
 * parse it.
 */
package com.zalnenix.pojo;

public class LoginInfo {
	private String credits;
	private String useraccount;
	private String userhead;
	private String userid;
	private String usermobile;
	private String usernickname;
	public LoginInfo(){}
	public String getCredits() {
		return credits;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public String getUserhead() {
		return userhead;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public String getUsernickname() {
		return usernickname;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}
	
}
