/*
 * A carousel variant whose pages are loaded from image URLs. Each HeadInfo's getThemeimages()
 * value is shown in a stretched ImageView through Universal Image Loader and added as a page.
 * Pages must be added before show, because show fixes the page count.
 */
package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnenix.pojo.baike.BaikeHeadResult.HeadInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BaikeIndicatorView extends BaikeImageIndicator{
	public BaikeIndicatorView(Context context, AttributeSet attrs) {
		     super(context, attrs);
		 }

	public BaikeIndicatorView(Context context) {
		super(context);
	}

	/**
	 * displayImage loads in the background, so a page can appear empty until its image arrives.
	 * FIT_XY stretches the image to fill the page without keeping its aspect ratio.
	 */
	public void setupLayoutByImageUrl(ArrayList<HeadInfo> headInfo ,DisplayImageOptions options){
		if( headInfo == null ) throw new NullPointerException();
		for( int i = 0, size = headInfo.size(); i < size; i++ ){
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(headInfo.get(i).getThemeimages(), imageView,options);
			addViewItem(imageView);
		}
	}
	
	
}
