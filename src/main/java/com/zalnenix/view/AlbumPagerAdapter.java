/*
 * Serves a fixed list of page views to a ViewPager, adding a page's view when the pager
 * instantiates it and removing it when the page is destroyed; each view is its own page key.
 */
package com.zalnenix.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class AlbumPagerAdapter extends PagerAdapter {
	final BaseAlbumView view;
	private List<View> pages = new ArrayList<View>();

	public AlbumPagerAdapter(BaseAlbumView view, List pages) {
		this.view = view;
		// The caller's list is kept as is and replaces the empty default; its elements must be
		// Views.
		this.pages = pages;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getItemPosition(Object object) {
		// The superclass returns POSITION_UNCHANGED, so existing pages are not rebuilt on
		// notifyDataSetChanged.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
