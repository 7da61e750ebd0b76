/*
 * Shows the page whose address arrives in the "url" extra in a zoomable WebView. Scroll bars are
 * hidden and the layout is a single column. BaikeWebViewClient keeps followed links inside this
 * view and shows, then cancels, progressDialog around each page load.
 */
package com.zalnenix.ui.encyc;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

public class BaikeActivity extends ChildActivity {

	private Context context = this;
	private WebView webView;
	private String url = "";

	private void readUrlExtra() {
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		url = getIntent().getStringExtra("url");
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		// The client makes link taps load in this same WebView and drives the progress dialog.
		webView.setWebViewClient(new BaikeWebViewClient(BaikeActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_baike_baike);
		initTitleBar(R.string.baike);
		showTitle(false, true, false, false, false);
		// readUrlExtra must run before initWebView, because initWebView passes url to loadUrl
		// immediately.
		readUrlExtra();
		initWebView();
	}

}
