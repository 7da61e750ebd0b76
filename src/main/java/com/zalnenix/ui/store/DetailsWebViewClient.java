/*
 * Ties the ActiveDetails progress dialog to WebView page loads: the dialog is shown when a page
 * starts and cancelled when it finishes, and both steps are skipped while it is null. Every link
 * the page opens is loaded back into the same WebView.
 */
package com.zalnenix.ui.store;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailsWebViewClient extends WebViewClient {
	
	final ActiveDetails details;
	
	DetailsWebViewClient(ActiveDetails info) {
		details = info;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (details.progressDialog != null) {
			details.progressDialog.cancel();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (details.progressDialog != null) {
			details.progressDialog.show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this view.
		view.loadUrl(url);
		return true;
	}
}
