package com.zalnenix.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnenix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The shop banner: an image pager with dot indicators that advances every 5 seconds and reports
 * clicks and page changes. Laid out like the encyclopedia banner.
 */
public class ShopImageIndicator extends RelativeLayout {
	List<View> viewList = new ArrayList<View>();
	private int totalCount = 0;
	int currentIndex = 0;
	ViewPager viewPager;
	private LinearLayout indicateLayout;
	IndicatorItemClickCallback onItemClickListener;
	private PositionCallback onItemChangeListener;
	Handler refreshHandler;
	private ScheduledExecutorService autoScroller;
	Handler handler = new ShopIndicatorHandler(this);

	public ShopImageIndicator(Context context) {
		super(context);
		init(context);
	}

	public ShopImageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.image_indicator_layout_baike, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Two fifths of the screen width high, as the encyclopedia banner.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width * 2 / 5));
		indicateLayout = (LinearLayout) findViewById(R.id.indicater_layout);
		viewPager.setOnPageChangeListener(new ShopPageChangeListener(this));
		refreshHandler = new ShopImageHandler(this);
	}

	/** Advances every 5 seconds while the view is on a window. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A shut-down executor cannot be restarted, so each attach makes a new one, and the detach
		// below always has one to stop.
		autoScroller = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes 5 seconds after attaching, then every 5 seconds at a fixed rate,
		// off the main thread.
		autoScroller.scheduleAtFixedRate(new ShopImageAutoScroller(this), 5, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Interrupts the ticking task and drops queued ticks; no advance runs after the view
		// leaves the window.
		autoScroller.shutdownNow();
		super.onDetachedFromWindow();
	}

	/** Views are numbered in the order they are added; add them before show(). */
	public void addViewItem(View view) {
		// The listener keeps the list size taken before the add, which is this view's position, so
		// clicks report the order of adding.
		view.setOnClickListener(new IndicatorItemClickListener(this, viewList.size()));
		viewList.add(view);
	}

	public void setOnItemClickListener(IndicatorItemClickCallback listener) {
		onItemClickListener = listener;
	}

	public void setOnItemChangeListener(PositionCallback listener) {
		onItemChangeListener = listener;
	}

	/** Highlights the dot of the current page and reports the position. */
	void refreshIndicateView() {
		// totalCount is 0 until show(), so nothing is highlighted or reported before it; after
		// show() there is exactly one dot child per view.
		for (int i = 0; i < totalCount; i++) {
			indicateLayout.getChildAt(i).setBackgroundResource(
					i == currentIndex ? R.drawable.indicator_focused : R.drawable.indicator);
		}
		if (onItemChangeListener != null) {
			onItemChangeListener.onPosition(currentIndex, totalCount);
		}
	}

	/** Shows the added views with one dot each. */
	public void show() {
		// Views added after this are neither paged nor dotted until show() is called again.
		totalCount = viewList.size();
		// Clears the dots of an earlier show(), so calling it again does not stack a second row.
		indicateLayout.removeAllViews();
		for (int i = 0; i < totalCount; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Plain pixels, 2 on each side of every dot.
			params.setMargins(2, 0, 2, 0);
			indicateLayout.addView(dot, params);
		}
		// The dots get their backgrounds only through this refresh; the message's what is the
		// index to show.
		refreshHandler.sendEmptyMessage(currentIndex);
		viewPager.setAdapter(new ViewPagerAdapter(this, viewList));
		// Without animation, so a repeated show() reopens on the page that was current.
		viewPager.setCurrentItem(currentIndex, false);
	}
}
