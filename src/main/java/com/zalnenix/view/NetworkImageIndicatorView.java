package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnenix.pojo.shop.PhotoAlbum;

import java.util.ArrayList;

/**
 * The goods photo pager, filled from the photos' addresses.
 */
public class NetworkImageIndicatorView extends ImageIndicatorView {

	public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds one stretched page per photo; the images load in the background. */
	public void setupLayoutByImageUrl(ArrayList<PhotoAlbum> albums, DisplayImageOptions options) {
		// Pages are only added here. Call show() afterwards, and clearView() first to replace an
		// earlier set.
		for (PhotoAlbum album : albums) {
			ImageView imageView = new ImageView(getContext());
			// FIT_XY stretches to the page, so the aspect ratio can change.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Returns at once; the image fills in later.
			ImageLoader.getInstance().displayImage(album.getPhotoaddress(), imageView, options);
			addViewItem(imageView);
		}
	}
}
