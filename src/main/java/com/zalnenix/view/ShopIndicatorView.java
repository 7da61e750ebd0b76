/*
 * An indicator subclass that turns a list of album entries into pages: for each entry it creates a
 * stretched ImageView, starts Universal Image Loader loading the entry's file address into it, and
 * hands the view to the inherited addViewItem.
 */
package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnenix.pojo.shop.ShopTopAlbum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopIndicatorView extends ShopImageIndicator {

	public ShopIndicatorView(Context context) {
		super(context);
	}
	public ShopIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupLayoutByImageUrl(ArrayList<ShopTopAlbum> topAlbums,
			DisplayImageOptions options) {
		// 对传入的数组做合法性检查
		if (topAlbums == null)
			throw new NullPointerException();
		// 获取数组元素个数，也即要显示的图片张数
		int len = topAlbums.size();
		// 如果传入的数组中有元素则进行如下操作
		if (len > 0) {
			// Views are added in list order, so page i shows topAlbums.get(i); an empty list adds
			// nothing, and a null list throws.
			for (int i = 0; i < len; i++) {
				// 创建一个ImageView
				ImageView imageView = new ImageView(getContext());
				// 设置ImageView的ScaleType属性为FIT_XY，拉伸图片以填满控件
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// 根据提供的图片url将图片显示到 ImageView 中
				ImageLoader.getInstance().displayImage(topAlbums.get(i).getFileaddress(), imageView, options);
				// 将ImageView添加到 ViewPager
				addViewItem(imageView);
			}
		}
	}
}
