/*
 * Backs a ViewPager with a fixed list of prebuilt page views. Each page is added to the pager when
 * it is instantiated and removed when it is destroyed. The page view itself is returned as the key
 * object, so isViewFromObject only needs an identity check.
 */
package com.zalnenix.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class NavPagerAdapter extends PagerAdapter
{
 
	NavPagerAdapter(NavActivity activity, ArrayList<View> pages)
    {
        super();
        navActivity = activity;
        this.pages = pages;
    }
 
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView(pages.get(position));
    }
 
    public int getCount()
    {
        return pages.size();
    }
 
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView(pages.get(position));
        return pages.get(position);
    }
 
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
 
    final NavActivity navActivity;
    final ArrayList<View> pages;
}
