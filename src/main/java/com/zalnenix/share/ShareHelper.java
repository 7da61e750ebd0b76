/*
 * Sets the share text from the app's share_content string and opens the share panel of the given
 * service, hosted by the given activity.
 */
package com.zalnenix.share;

import android.app.Activity;

import com.zalnenix.R;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享面板
 */
public class ShareHelper {

	private final Activity activity;
	private final UMSocialService service;

	public ShareHelper(Activity activity, UMSocialService service) {
		this.activity = activity;
		this.service = service;
	}

	/** 设置分享内容并弹出分享面板 */
	public void sharePop() {
		service.setShareContent(activity.getString(R.string.share_content));
		service.openShare(activity, false);
	}
}
