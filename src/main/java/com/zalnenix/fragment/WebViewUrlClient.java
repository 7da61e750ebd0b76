/*
 * Keeps every link inside the WebView by loading the URL in the same view and returning true to
 * claim it.
 */
package com.zalnenix.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebFragment owner;

    WebViewUrlClient(WebFragment webFragment) {

        owner = webFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
