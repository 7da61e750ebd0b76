package com.zalnenix.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo pager with a row of dots at the bottom and a button at each side to step through the
 * photos; reports clicks on a photo and page changes.
 */
public class ImageIndicatorView extends RelativeLayout {
	/**
	 * Pages in the order added. A page's click index is its place here.
	 */
	final List<View> viewList = new ArrayList<View>();
	int currentIndex = 0;
	/**
	 * Taken from viewList only in show(), so it stays 0 until then.
	 */
	int totalCount = 0;
	final ViewPager viewPager;
	/** Steps to the next photo; shown at the right edge. */
	final Button nextButton;
	/** Steps to the previous photo; shown at the left edge. */
	final Button previousButton;
	private final LinearLayout indicateLayout;
	ItemClickListener onItemClickListener;
	private PositionListener onItemChangeListener;
	final Handler refreshHandler = new ImageIndicatorHandler(this);

	public ImageIndicatorView(Context context) {
		this(context, null);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(new ImageIndicatorPageChangeListener(this));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicateLayout = new LinearLayout(context);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotsParams.addRule(ALIGN_PARENT_BOTTOM);
		dotsParams.addRule(CENTER_HORIZONTAL);
		// In pixels, not scaled by density.
		dotsParams.bottomMargin = 10;
		addView(indicateLayout, dotsParams);

		ImageIndicatorArrowListener arrowListener = new ImageIndicatorArrowListener(this);
		nextButton = arrowButton(context, ">", ALIGN_PARENT_RIGHT, arrowListener);
		previousButton = arrowButton(context, "<", ALIGN_PARENT_LEFT, arrowListener);
	}

	private Button arrowButton(Context context, String text, int side, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		// Hidden until refreshIndicateView shows the buttons that lead somewhere.
		button.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(side);
		params.addRule(CENTER_VERTICAL);
		addView(button, params);
		return button;
	}

	/** Views are numbered in the order they are added; add them before show(). */
	public void addViewItem(View view) {
		// The index is the list size when added. After clearView() it starts again from 0.
		view.setOnClickListener(new ImageIndicatorItemClickListener(this, viewList.size()));
		viewList.add(view);
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemChangeListener(PositionListener listener) {
		onItemChangeListener = listener;
	}

	/** Highlights the current page's dot, shows the buttons that lead somewhere, reports the position. */
	void refreshIndicateView() {
		// One dot per child; only the current page's dot is lit.
		for (int i = 0; i < indicateLayout.getChildCount(); i++) {
			indicateLayout.getChildAt(i).setBackgroundResource(
					i == currentIndex ? R.drawable.indicator_focused : R.drawable.indicator);
		}
		// With one page or none, neither button shows.
		nextButton.setVisibility(currentIndex < totalCount - 1 ? View.VISIBLE : View.INVISIBLE);
		previousButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
		if (onItemChangeListener != null) {
			onItemChangeListener.onPosition(currentIndex, totalCount);
		}
	}

	/** Shows the added views with one dot each. */
	public void show() {
		totalCount = viewList.size();
		// Old dots are removed first, so calling show() again doesn't double them.
		indicateLayout.removeAllViews();
		for (int i = 0; i < totalCount; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(2, 0, 2, 0);
			indicateLayout.addView(new ImageView(getContext()), params);
		}
		refreshHandler.sendEmptyMessage(currentIndex);
		viewPager.setAdapter(new ImageIndicatorPagerAdapter(this, viewList));
		// currentIndex survives show(). The pager opens on it without scrolling.
		viewPager.setCurrentItem(currentIndex, false);
	}

	/** Drops the pages, so that new ones can be added and shown. */
	public void clearView() {
		viewPager.setAdapter(null);
		viewList.clear();
		indicateLayout.removeAllViews();
		totalCount = 0;
		// Reset, so the next show() starts at the first page.
		currentIndex = 0;
	}
}
