/*
 * A click handler bound to one page index; a click reports the clicked view and that index to the
 * indicator's item listener.
 */
package com.zalnenix.view;

import android.view.View;

class IndicatorItemClickListener implements View.OnClickListener {
	final ShopImageIndicator indicator;
	
	/**
	 * 点击的子项 View 对应图片数组的索引
	 */
	private int position = 0;

	/**
	 * 指定点击的子项View对应的图片数组的位置索引
	 * 
	 * @param position 该子项点击事件对应的图片集合的索引。
	 */
	public IndicatorItemClickListener(ShopImageIndicator indicator, int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time; while it is null, clicks are ignored.
		if (indicator.onItemClickListener != null) {
			indicator.onItemClickListener.OnItemClick(v, position);
		}
	}
}
