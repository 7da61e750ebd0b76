/*
 * Reports a click on one page to the indicator's item callback, passing the index captured when
 * the listener was built; the click is ignored without a callback.
 */
package com.zalnenix.view;

import android.view.View;

class BaikeItemClickListener implements View.OnClickListener {
	final BaikeImageIndicator indicator;
	private int index = 0;

	public BaikeItemClickListener(BaikeImageIndicator indicator, int position) {
		this.indicator = indicator;
		index = position;
	}

	public void onClick(View v) {
		if (indicator.onItemClickListener != null)
			indicator.onItemClickListener.OnItemClick(v, index);
	}
}
