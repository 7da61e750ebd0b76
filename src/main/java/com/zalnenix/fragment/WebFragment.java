/*
 * Hosts a WebView that loads a fixed article page once the activity exists. Followed links stay
 * inside the view, and the view is paused or resumed as the fragment is hidden or shown.
 */
package com.zalnenix.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;

public class WebFragment extends Fragment {
	private WebView webView;



	/**
	 * getView() is non-null only after onCreateView, so this runs from onActivityCreated.
	 */
	private void initWebView() {
		webView = (WebView) getView().findViewById(R.id.layout_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		// 设置加载进来的页面自适应手机屏幕
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl("http://article.example/s?id=1#rd");

		// Set after loadUrl, this client handles the links the user follows from the page.
		webView.setWebViewClient(new WebViewUrlClient(this));

	}



	/**
	 * webView must already exist, so this only works after initWebView has run.
	 */
	public void init(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//4.4以上
			webView.getSettings().setLoadsImagesAutomatically(true);
		}else{
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWebView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_web, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hide and show don't change the fragment's lifecycle state, so the WebView is paused and
		// resumed here instead.
		if (hidden) {
			webView.onPause();
		} else {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}


}
