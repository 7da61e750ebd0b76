package com.zalnenix.ui.encyc;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaikeWebViewClient extends WebViewClient {
	
	final BaikeActivity activity;

	BaikeWebViewClient(BaikeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The dialog shown on page start is cancelled here; both calls skip it when progressDialog is
	 * null.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(activity.progressDialog != null){
			activity.progressDialog.show();
		}
	}

	/**
	 * Returning true after loadUrl keeps every followed link inside this WebView rather than an
	 * external browser.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
