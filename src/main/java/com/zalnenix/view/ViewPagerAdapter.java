/*
 * Serves a fixed list of page views to a ViewPager: instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package com.zalnenix.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ViewPagerAdapter extends PagerAdapter {
	final ShopImageIndicator indicator;
	
	// 显示的图片列表
	private List<View> views = new ArrayList<View>();

	/**
	 * 将数据集合保存起来以备后面使用
	 */
	public ViewPagerAdapter(ShopImageIndicator indicator, List views) {
		this.indicator = indicator;
		// The passed list is kept rather than copied, so later changes to it must be followed by
		// notifyDataSetChanged.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 从指定的容器中移除指定位置的View对象
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means there is no adapter state to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
