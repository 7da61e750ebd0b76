package com.zalnenix.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager over a fixed list of prebuilt views. Each page object is the view itself, which is why
 * isViewFromObject compares identity.
 */
class NavPagerAdapter extends PagerAdapter
{
 
	NavPagerAdapter(NavActivity nav, ArrayList arraylist)
    {
        super();
        navActivity = nav;
        pages = arraylist;
    }
 
    /**
     * Uses the deprecated View-container overloads. The indices must stay valid in pages while the
     * pager is shown.
     */
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)pages.get(i));
    }
 
    public int getCount()
    {
        return pages.size();
    }
 
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)pages.get(i));
        return pages.get(i);
    }
 
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
 
    final NavActivity navActivity;
    final ArrayList pages;
}
