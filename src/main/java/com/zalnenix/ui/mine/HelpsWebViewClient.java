/*
 * Keeps each link clicked in the Helps WebView inside that view by loading it there and returning
 * true.
 */
package com.zalnenix.ui.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpsWebViewClient extends WebViewClient  {

	final Helps helps;

	HelpsWebViewClient(Helps helps) {
		this.helps = helps;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
