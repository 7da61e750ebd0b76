/*
 * An image carousel: a ViewPager two fifths of the screen width tall, a row of dot indicators, and
 * a timer that advances pages while the view is attached. Callers add pages with addViewItem or
 * setupLayoutByDrawable, then call show. show fixes totalCount, builds one dot per page, posts
 * currentIndex to refreshHandler and installs the adapter. refreshIndicateView lights the dot for
 * currentIndex and reports the position to onItemChangeListener.
 */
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BaikeImageIndicator extends RelativeLayout {
    public static final int INDICATE_ARROW_ROUND_STYLE = 0 ;
    /**
     * Under this style, show sets the indicator row's bottom margin to 0.
     */
    public static final int INDICATE_USERGUIDE_STYLE   = 1 ; 

	/**
	 * Pages in order; each page's index here is the index given to its click listener.
	 */
	List<View> viewList = new  ArrayList<View>() ;
	/**
	 * Page count, set to viewList.size() only by show. It stays 0 before show, so
	 * refreshIndicateView touches no dots until then.
	 */
	private  int  totalCount = 0 ;
	int currentIndex = 0 ;
	private int oldPage = 0 ;
	/**
	 * Time in milliseconds of the last refreshIndicateView call.
	 */
	private long refreshTime = 0 ;
	ViewPager viewPager ;
	private LinearLayout indicateLayout ;
	private int indicatorStyle = INDICATE_ARROW_ROUND_STYLE ;
	BaikeItemClickCallback onItemClickListener ;
	Handler refreshHandler ;
	Handler handler = new BaikeIndicatorHandler(this);
	private  int mWidth ;
	private BaikePositionListener onItemChangeListener ;
	private ScheduledExecutorService autoScroller ;

	public BaikeImageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaikeImageIndicator(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Sizes the pager to two fifths of the default display width. For example, a 1080-px-wide
	 * screen gives a 432-px-tall pager.
	 */
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.image_indicator_layout_baike, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,mWidth*2/5);
		viewPager.setLayoutParams(layoutParams);
		indicateLayout = (LinearLayout)findViewById(R.id.indicater_layout);
		viewPager.setOnPageChangeListener(new BaikePageChangeListener(this));
		refreshHandler = new BaikeImageHandler(this);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// advances the pager every 5 seconds while the view is on a window
		autoScroller = Executors.newSingleThreadScheduledExecutor();
		// The first advance also waits 5 seconds. The task runs on the executor's own thread, not
		// the UI thread.
		autoScroller.scheduleAtFixedRate(            
				new BaikeImageAutoScroller(this),  
				5, 
				5, 
				TimeUnit.SECONDS);
	}
	@Override
	protected void onDetachedFromWindow() {
		// A new executor is created on each attach, so shutting this one down here lets scrolling
		// resume after re-attaching.
		autoScroller.shutdownNow();
		super.onDetachedFromWindow();
	}
	/**
	 * The click listener captures the page's index at add time, which equals its position in
	 * viewList.
	 */
	public void addViewItem(View  view){
		final int index = viewList.size();
		view.setOnClickListener(new BaikeItemClickListener(this,index));
		viewList.add(view);
	}
	public int getCurrentIndex() {
		return currentIndex;
	}
	public long getRefreshTime() {
		return refreshTime;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public ViewPager getViewPager() {
		return viewPager;
	}
	/**
	 * Expects indicateLayout to hold at least totalCount children, as show creates them.
	 * Exceptions from the position listener are caught and printed so the dots are still updated.
	 */
	protected  void refreshIndicateView(){
		refreshTime = System.currentTimeMillis() ;
		for(int i = 0 ; i <totalCount; i++){
			View arrowView = indicateLayout.getChildAt(i);
			if( currentIndex == i ){
				arrowView.setBackgroundResource(R.drawable.indicator_focused);
			}else{
				arrowView.setBackgroundResource(R.drawable.indicator);
			}
		}
		if( onItemChangeListener != null ){
			try{
				onItemChangeListener.onPosition(currentIndex,totalCount);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only sets currentIndex; it moves no page and relights no dot, so call it before show to
	 * choose the start page.
	 */
	public void setCurrentItem(int index){
		this.currentIndex = index;
	}
	/**
	 * Read only by show, so set it before calling show.
	 */
	public void setIndicateStyle(int value){
		this.indicatorStyle = value ;
	}
	/**
	 * Rejects null with a NullPointerException, while setOnItemClickListener accepts null.
	 */
	public void setOnItemChangeListener( BaikePositionListener onItemChangeListener){
		if( onItemChangeListener == null ){
			throw new NullPointerException();
		}
		this.onItemChangeListener = onItemChangeListener;
	}
	public void setOnItemClickListener(BaikeItemClickCallback onItemClickListener ){
		this.onItemClickListener = onItemClickListener ;
	}
	/**
	 * Each resource id becomes a full-width ImageView page with that drawable as its background,
	 * appended after any existing pages.
	 */
	public void setupLayoutByDrawable(List<Integer> imgResIds){
		if( imgResIds == null ) throw new NullPointerException();
		for( int i = 0, size = imgResIds.size(); i < size; i++ ){
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundResource(imgResIds.get(i));
			addViewItem(imageView);
		}
	}
	/**
	 * Wraps the array as a list and delegates, so both overloads add pages the same way.
	 */
	public void setupLayoutByDrawable(  Integer[] imgResIds){
		if( imgResIds == null ) throw new NullPointerException();
		setupLayoutByDrawable(Arrays.asList(imgResIds) );
	}
	/**
	 * Each call appends totalCount more dots to indicateLayout.
	 */
	public void show(){
		totalCount = viewList.size();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)indicateLayout.getLayoutParams();
		if( INDICATE_USERGUIDE_STYLE == this.indicatorStyle ){
			layoutParams.bottomMargin = 0 ;
		}
		indicateLayout.setLayoutParams( layoutParams );		
		for( int i = 0; i <  totalCount ; i++ ){
			ImageView arrowView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Dots are spaced by 2-px margins on the left and right.
			params.setMargins(2, 0, 2, 0);
			arrowView.setLayoutParams(params);
			indicateLayout.addView(arrowView, i);
		}
		// currentIndex is sent as the message's what value.
		refreshHandler.sendEmptyMessage(currentIndex);
		viewPager.setAdapter(new BaikeImagePagerAdapter(this,viewList));
		// false skips the scroll animation when selecting the start page.
		viewPager.setCurrentItem(currentIndex,false);	
	}
}
