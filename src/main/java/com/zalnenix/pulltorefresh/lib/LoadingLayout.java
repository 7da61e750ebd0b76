package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The strip shown above the content while pulling down (or below it while pulling up): a
 * spinner while refreshing, a label telling what releasing will do, and an optional
 * last-updated line.
 */
class LoadingLayout extends LinearLayout {
	private final ProgressBar progress;
	private final TextView label;
	private final TextView subLabel;
	private final String pullLabel;
	private final String releaseLabel;
	private final String refreshingLabel;

	LoadingLayout(Context context, boolean atStart) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		pullLabel = atStart ? "下拉刷新" : "上拉加载更多";
		releaseLabel = atStart ? "松开刷新" : "松开加载";
		refreshingLabel = "正在加载...";
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progress);
		LinearLayout labels = new LinearLayout(context);
		labels.setOrientation(VERTICAL);
		labels.setGravity(Gravity.CENTER_HORIZONTAL);
		labels.setPadding(16, 0, 0, 0);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setTextSize(12);
		labels.addView(label);
		labels.addView(subLabel);
		addView(labels);
		reset();
	}

	void reset() {
		progress.setVisibility(View.GONE);
		label.setText(pullLabel);
	}

	void releaseToRefresh() {
		label.setText(releaseLabel);
	}

	void refreshing() {
		progress.setVisibility(View.VISIBLE);
		label.setText(refreshingLabel);
	}

	void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
