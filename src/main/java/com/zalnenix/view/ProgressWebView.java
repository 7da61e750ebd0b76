package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin progress bar along its top while a page loads.
 */
public class ProgressWebView extends WebView {
	final ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp in pixels; on a density 2.0 screen that is 6 px.
		int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
		// Width, height, x and y: the bar sits at the top-left of the page.
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		setWebChromeClient(new ProgressChromeClient(this));
	}
}
