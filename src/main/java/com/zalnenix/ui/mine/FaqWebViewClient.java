/*
 * Keeps each link clicked in the FAQ WebView inside that same view by loading it there and
 * returning true.
 */
package com.zalnenix.ui.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FaqWebViewClient extends WebViewClient {

	final FaqActivity faqActivity;

	FaqWebViewClient(FaqActivity faqActivity) {
		this.faqActivity = faqActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
