/*
 * Opens the page whose address comes from the "url" intent extra in a zoomable WebView under a
 * title bar. onCreate sets the layout and title, reads the extra, then loads the page, applies the
 * view settings and sets a ShopWebViewClient.
 */
package com.zalnenix.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

public class ShopWebActivity extends ChildActivity{
	private Context context = this;
	private WebView webView;
	private String url = "";
	
	private void readUrlExtra(){
		// A missing extra leaves url null.
		url = getIntent().getStringExtra("url");
	}
	
	private void setupWebView(){
		webView = (WebView)findViewById(R.id.webview);
		webView.loadUrl(url);
		
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDisplayZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// With the wide viewport off, the page is laid out at the view's own width, and
		// SINGLE_COLUMN reflows its content into one column.
		webView.getSettings().setUseWideViewPort (false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setWebViewClient(new ShopWebViewClient(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_web);
		initTitleBar(R.string.active_title);
		showTitle(false, true, false, false, false);
		
		readUrlExtra();
		setupWebView();
	}
}
