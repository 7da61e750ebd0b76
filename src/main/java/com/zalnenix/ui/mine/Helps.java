/*
 * Opens a page from the shop's server in a WebView below the title bar, with zoom allowed, the
 * page fitted to the screen width and the scroll bars switched off.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

/**
 * 功能说明
 * 
 */
public class Helps extends ChildActivity
{
	private Context context = this;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_helps);	
		this.initTitleBar(R.string.helps);
		this.showTitle(false, true, false, false, false);
		initWebView();
	}
	
	/**
	 * 功能介绍
	 */
	private void initWebView()
	{
		// findViewById only finds the WebView because onCreate has already set the layout.
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("http://api.shop.example/User!aboutUs.html?appid=APP_ID&ciphertext=CIPHERTEXT&clientid=CLIENT_ID&t=20150403163254&id=7");
		
		//设置WEbView支持放大、缩小
		WebSettings webSettings = webView.getSettings();  
	    webSettings.setBuiltInZoomControls(true);  
	    webSettings.setSupportZoom(true);  
	    webSettings.setDisplayZoomControls(true);
	  //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // Turning the wide viewport off keeps the page at device width, and SINGLE_COLUMN wraps
        // text to fit it.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否显示垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
 	    webView.setVerticalScrollbarOverlay(false);
 	    
 	    //是否显示水平滚动条
 	    webView.setHorizontalScrollBarEnabled(false);
 	    webView.setHorizontalScrollbarOverlay(false);
 	    // Navigations inside the page are handed to HelpsWebViewClient.
 	    webView.setWebViewClient(new HelpsWebViewClient(this));
	}
}
