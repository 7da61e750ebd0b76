/*
 * Reads and writes the logged-in user's fields in the private "user" preferences file; each write
 * is one editor commit, so the fields change together.
 */
package com.zalnenix.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * 用户偏好设置
 */
public class UserPrefs {

	private final SharedPreferences prefs;

	public UserPrefs(Context context) {
		prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public HashMap<String, String> getUserInfo() {
		// Every key is present in the map; a missing value comes back as an empty string.
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("userid", prefs.getString("userid", ""));
		user.put("account", prefs.getString("account", ""));
		user.put("phone", prefs.getString("phone", ""));
		user.put("nickname", prefs.getString("nickname", ""));
		user.put("head", prefs.getString("head", ""));
		return user;
	}

	public void saveUserInfo(String userid, String useraccount, String usermobile, String usernickname, String userhead) {
		// commit writes synchronously and returns once the file is saved.
		prefs.edit().putString("userid", userid).putString("account", useraccount).putString("phone", usermobile)
				.putString("nickname", usernickname).putString("head", userhead).commit();
	}

	public void saveUserHead(String head) {
		prefs.edit().putString("head", head).commit();
	}

	public void saveFirstType(String type) {
		prefs.edit().putString("first", type).commit();
	}

	public String getFirstType() {
		return prefs.getString("first", "");
	}

	public void exitLogin() {
		// Logout clears the five user keys but keeps the "first" value.
		prefs.edit().remove("userid").remove("account").remove("phone").remove("nickname").remove("head").commit();
	}
}
