/*
 * Displays a help page from the shop's server in a WebView under the title bar. Zoom is enabled,
 * the layout is fitted to the screen, and the scroll bars are turned off.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

/**
 * 常见问题
 * 
 */
public class FaqActivity extends ChildActivity
{
	private Context context =  this;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_faq);	
		this.initTitleBar(R.string.faq);
		this.showTitle(false, true, false, false, false);
		initWebView();
	}

	/**
	 * 常见问题
	 */
	private void initWebView()
	{
		// Depends on the layout set in onCreate; if called any earlier, findViewById would return
		// null.
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("http://api.shop.example/User!aboutUs.html?appid=APP_ID&ciphertext=CIPHERTEXT&clientid=CLIENT_ID&t=20150403163254&id=10");
		
		//设置WEbView支持放大、缩小
		WebSettings webSettings = webView.getSettings();  
	    webSettings.setBuiltInZoomControls(true);  
	    webSettings.setSupportZoom(true);  
	    // Shows on-screen zoom buttons as well as the pinch zoom that setBuiltInZoomControls turns
	    // on.
	    webSettings.setDisplayZoomControls(true);
	  //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否显示垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
 	    webView.setVerticalScrollbarOverlay(false);
 	    
 	    //是否显示水平滚动条
 	    webView.setHorizontalScrollBarEnabled(false);
 	    webView.setHorizontalScrollbarOverlay(false);
 	    // Page navigation is passed to FaqWebViewClient instead of the WebView's default handling.
 	    webView.setWebViewClient(new FaqWebViewClient(this));
	}

}
