/*
 * Static helpers shared by the app: toasts and logs, the network check, request parameter maps,
 * the device's Android ID, a date range test and a comparison against the server's version code.
 */
package com.zalnenix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtils {

	private static final String TAG = "ShopApp";

	public static void getMyToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLogs(String msg) {
		// String.valueOf turns a null message into "null" instead of passing null to Log.
		Log.i(TAG, String.valueOf(msg));
	}

	/** 当前网络是否可用 */
	public static boolean checknetstate(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 每次请求的公共参数, 每次返回新的集合 */
	public static HashMap<String, String> getGlobalParams() {
		// Each call returns a fresh map, so callers can add their own parameters without touching
		// other requests.
		return new HashMap<String, String>();
	}

	public static String formatSeconds(long seconds) {
		return String.valueOf(seconds);
	}

	public static String getPhoneID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 当前时间是否在 [start, end] 之内 */
	public static boolean compareInDate(String start, String end) {
		Date now = new Date();
		Date from = parseDate(start);
		Date to = parseDate(end);
		// Both bounds are inclusive, and a null or unparseable bound makes the result false.
		return from != null && to != null && !now.before(from) && !now.after(to);
	}

	private static Date parseDate(String value) {
		if (value == null) {
			return null;
		}
		// Values longer than 10 characters after trimming are read as date and time; shorter ones
		// are read as a date only, at midnight.
		String pattern = value.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			// A new formatter is made on each call, so no formatter is shared between threads.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 服务器版本是否高于当前版本 */
	public static boolean checkSoftwareVersion(Context context, int serverEdition) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Equal codes mean up to date, and a missing package also counts as no newer version.
			return serverEdition > versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
