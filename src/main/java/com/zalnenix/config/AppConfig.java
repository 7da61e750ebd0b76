/*
 * Static folder paths under external storage, plus mutable static fields that screens read and
 * write to share state.
 */
package com.zalnenix.config;

import android.os.Environment;

import java.io.File;

/**
 * 全局配置与运行状态
 */
public class AppConfig {

	/**
	 * Computed once when the class loads; every folder path below starts from it.
	 */
	private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "ShopApp";
	/** 图片原图文件夹 */
	public static String picDir = ROOT + File.separator + "Pic";
	/**
	 * Takes picDir's value at class load; assigning picDir later leaves imageDir unchanged.
	 */
	public static String imageDir = picDir;
	/** 头像文件夹 */
	public static String headDir = ROOT + File.separator + "Head";
	/** 安装包文件夹 */
	public static String apkDir = ROOT + File.separator + "Apk";

	/**
	 * Starts as an empty string rather than null.
	 */
	public static String cachedUserId = "";
	/** 刚上传的头像图片名 */
	public static String uploadedHead;
	/** 推送绑定信息 */
	public static String pushAppId;
	public static String pushChannelUserId;
	public static String pushChannelId;
	/** 微信支付订单号 */
	public static String wxPayOrderCode;

	public static boolean loginStateChanged;
	public static boolean payResultReturned;
	public static boolean versionChecked;
	public static boolean pushBannerClicked;
	public static boolean messageMarkedRead;
	public static boolean orderChanged;
	public static boolean accountChanged;
	public static int cameraPromptCount;
}
