/*
 * Mirrors page-load progress onto the web view's progress bar: the bar is hidden at 100, and for
 * any other value it is shown and set to that value.
 */
package com.zalnenix.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义的WebChromeClient，用于设置进度条
 */
public class ProgressChromeClient extends WebChromeClient {
	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			//web页面加载完成时进度条消失
			webView.progressbar.setVisibility(View.GONE);
		} else {
			//加载页面时进度条显示并设置进度
			if (webView.progressbar.getVisibility() == View.GONE)
				webView.progressbar.setVisibility(View.VISIBLE);
			// Each value below 100 is applied, e.g. 40 then 75, and a new load after a finished
			// one makes the hidden bar visible again.
			webView.progressbar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
