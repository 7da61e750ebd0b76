/*
 * Shows a promotion's detail page in a WebView. onCreate sets the layout and title bar, then reads
 * the "html" intent extra before initWebView, which loads that string as a URL with zoom controls
 * and a wide, fit-to-width viewport.
 */
package com.zalnenix.ui.store;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.ui.ChildActivity;

/**
 * 优惠活动详情
 *
 */

public class ActiveDetails extends ChildActivity {

    private Context context = this;
    private WebView webView;
    private String html ="";

    private void readHtmlExtra(){
        // Returns null when the intent has no "html" extra, which replaces the empty default
        // before loadUrl runs.
        html = getIntent().getStringExtra("html");
    }
    
    private void initWebView(){
        webView = (WebView)this.findViewById(R.id.txt_html);
        webView.loadUrl(html);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        // Wide viewport together with overview mode opens the page zoomed out to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new DetailsWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_store_details);
        initTitleBar(R.string.store_active);
        showTitle(false, true, false, false, false);
        readHtmlExtra();
        initWebView();
    }
}
