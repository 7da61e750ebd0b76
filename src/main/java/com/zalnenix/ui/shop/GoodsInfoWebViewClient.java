package com.zalnenix.ui.shop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads each URL a page navigates to back into the same WebView and returns true, keeping
 * navigation inside the goods screen.
 */
class GoodsInfoWebViewClient extends WebViewClient {

	final StoreGoodsInfo info;

	GoodsInfoWebViewClient(StoreGoodsInfo info) {
		this.info = info;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
