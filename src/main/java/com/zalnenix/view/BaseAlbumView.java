/*
 * A RelativeLayout that inflates a layout holding a ViewPager and pages through views that callers
 * collect before showing them. Pages come from addViewItem, or from setupLayoutByDrawable, which
 * builds one ImageView per drawable id. Callers may also set a start index and listeners, then
 * call show(), which hands the list to an adapter. refreshIndicateView stamps the time and reports
 * the current index and total count to the position listener.
 */
package com.zalnenix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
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

/**
 * 自定义 翻页控件
 *
 * */
public class BaseAlbumView extends RelativeLayout {

	/**
	 * 底部箭头风格指示标
	 * */
	public static final int INDICATE_ARROW_ROUND_STYLE = 0;
	/**
	 * 用户使用教导风格指示标
	 * */
	public static final int INDICATE_USERGUIDE_STYLE = 1;
	/**
	 * Stays null until the setter gets a non-null value; until then refreshIndicateView skips the
	 * callback.
	 */
	private OnPositionChangeListener onItemChangeListener;
	/**
	 * Page index read by show() to pick the opening page and passed by refreshIndicateView to the
	 * listener.
	 */
	int currentIndex=0;
	private int indicatorStyle = INDICATE_ARROW_ROUND_STYLE;
	/**
	 * Pages in display order; a view's place in this list is the index bound to its click
	 * listener.
	 */
	private List<View> viewList = new ArrayList<View>();

	private ViewPager viewPager;
	AlbumItemClickCallback onItemClickListener;
	/**
	 * Stays 0 until show() runs.
	 */
	private int totalCount = 0;
	/**
	 * Milliseconds of the last refreshIndicateView call, or 0 if it never ran.
	 */
	private long refreshTime = 0;

	private int mWidth;
	private int mHeight;


	public BaseAlbumView(Context context,  Activity activity) {
		super(context);
		init(context);
	}
	
	public BaseAlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseAlbumView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * All constructors end here. The layout is inflated into this view, then the pager is made to
	 * fill it. The page-change listener and the handler each get a reference to this view.
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.basephotoalbum, this);

		// 取得翻页视图
		this.viewPager = (ViewPager) findViewById(R.id.view_pager);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		mWidth = display.getWidth();
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewPager.setLayoutParams(params);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		refreshHandler = new AlbumHandler(this);

		
	}

	/**
	 * 添加view到翻页组
	 * */
	public void addViewItem(View view) {
		// The size is read before the add, so the first view gets 0, the second 1; after clearView
		// the numbering starts at 0 again.
		int position = viewList.size();
		view.setOnClickListener(new AlbumItemClickListener(this,position));
		viewList.add(view);
	}
	/**
	 * 清除全部视图
	 * */
	public void clearView() {
		if(viewList!=null) {
			// The pager lets go of the pages first, so that new ones can be added and shown.
			viewPager.setAdapter(null);
			viewList.clear();
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public long getRefreshTime() {
		return refreshTime;
	}

	/**
	 * 取得总页数
	 * */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 取得翻页控件
	 * */
	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 刷新指示视图
	 * */
	Handler refreshHandler;

	protected void refreshIndicateView() {
		refreshTime = System.currentTimeMillis();
		if(onItemChangeListener!=null) {
			// Any exception from the listener is printed and swallowed, so the caller keeps
			// running.
			try {
				onItemChangeListener.onPosition(currentIndex, totalCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 设置当前页位置
	 * @param progress 页码索引
	 */
	public void setCurrentItem(int progress) {
		// No bounds check, and the pager is not moved here; the value only takes effect at the
		// next show().
		currentIndex = progress;
	}
	/**
	 * 设置 指示器类型
	 * @param style 风格定义 BaseAlbumView.INDICATE_ARROW_ROUND_STYLE|BaseAlbumView.INDICATE_USERGUIDE_STYLE
	 * */
	public void setIndicateStyle(int style) {
		indicatorStyle = style;
	}

	public void setOnItemChangeListener(OnPositionChangeListener l) {
		// Null is rejected with NullPointerException, so once set the listener cannot be cleared.
		if(l!=null) {
			onItemChangeListener = l;
		}else {
			throw new NullPointerException();
		}
	}
	public void setOnItemClickListener(AlbumItemClickCallback l) {
		onItemClickListener = l;
	}

	/**
	 * 以放置于 drawable 的图片设置 图片数据并自动生成布局
	 * @param images 图片列表
	 * */
	public void setupLayoutByDrawable(List<Integer> images) {
		if(images==null) {
			throw new NullPointerException();
		}
		int total = images.size();
		// An empty list adds no pages.
		if(total>0) {
			for (int i = 0; i < total; i++) {
				ImageView view = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				// A null element fails here when it is unboxed to int.
				view.setBackgroundResource(images.get(i));
				addViewItem(view);
			}
		}
	}
	
	/**
	 * 以放置于 drawable 的图片设置 图片数据并自动生成布局
	 * @param images 图片资源id数组
	 * */
	public void setupLayoutByDrawable(Integer[] images) {
		if(images==null) {
			throw new NullPointerException();
		}
		setupLayoutByDrawable(Arrays.asList(images));
	}
	
	
	/**
	 * Views must be added before this call; totalCount is fixed here from the list size.
	 */
	public void show(){
		// Example: after three pages are added and setCurrentItem(1), totalCount becomes 3. The
		// message's what field carries 1, and the pager opens page 1 with no scroll animation.
		totalCount = viewList.size();
		refreshHandler.sendEmptyMessage(currentIndex);
		viewPager.setAdapter(new AlbumPagerAdapter(BaseAlbumView.this,viewList));
		viewPager.setCurrentItem(currentIndex,false);
	}
}
