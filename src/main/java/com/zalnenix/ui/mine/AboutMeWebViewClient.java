/*
 * Ties the AboutMe page's progress dialog to WebView page loads. The dialog is shown when a page
 * starts and cancelled when it finishes, with either step skipped while the dialog field is null.
 */
package com.zalnenix.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutMeWebViewClient extends WebViewClient {

	final AboutMe aboutMe;

	AboutMeWebViewClient(AboutMe aboutMe) {
		this.aboutMe = aboutMe;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (aboutMe.progressDialog != null)
			aboutMe.progressDialog.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (aboutMe.progressDialog != null)
			aboutMe.progressDialog.show();
	}

	/**
	 * Loads each link in this same WebView and returns true, so the platform does not pass it to
	 * another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
