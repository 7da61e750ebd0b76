/*
 * Shows FeedBack's progress dialog while a WebView page loads and cancels it when the page
 * finishes, skipping both while the dialog is null. Links open in the same WebView.
 */
package com.zalnenix.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedBackWebViewClient extends WebViewClient {

	final FeedBack feedBack;

	FeedBackWebViewClient(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (feedBack.progressDialog != null)
			feedBack.progressDialog.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (feedBack.progressDialog != null)
			feedBack.progressDialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
