/*
 * Supplies a ViewPager with page views from a list, attaching a page on instantiation, detaching
 * it on destruction and using the view itself as the page key.
 */
package com.zalnenix.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ImageIndicatorPagerAdapter extends PagerAdapter {
	final ImageIndicatorView view;
    
	private List<View> pages = new ArrayList<View>();

	public ImageIndicatorPagerAdapter(ImageIndicatorView view, List pages) {
		this.view = view;
		// The passed list replaces the empty default and is used directly; its elements must be
		// Views.
		this.pages = pages;
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public int getCount() {
		return pages.size();
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	public void finishUpdate(View container) {

	}

	public int getItemPosition(Object object) {
		// The superclass answer POSITION_UNCHANGED means existing pages survive
		// notifyDataSetChanged.
		return super.getItemPosition(object);
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {

	}

}
