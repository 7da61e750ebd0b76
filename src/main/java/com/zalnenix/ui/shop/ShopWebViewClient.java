package com.zalnenix.ui.shop;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ties ShopWebActivity's progress dialog to page loads: it shows when a page starts and is
 * cancelled when it finishes, while each navigated URL is loaded back into the same WebView.
 */
class ShopWebViewClient extends WebViewClient {

	final ShopWebActivity activity;

	ShopWebViewClient(ShopWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		// progressDialog may be null, so both page callbacks check it before use.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
