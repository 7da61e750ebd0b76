/*
 * Loads the next shop page when the grid's last item comes into view.
 */
package com.zalnenix.fragment;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class ShopLastItemVisibleListener implements OnLastItemVisibleListener {
	
	final ShopFragment shopFragment;

	ShopLastItemVisibleListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onLastItemVisible() {
		if (!shopFragment.noMoreData) {
			// The page is advanced before loadGoods runs, so the request asks for the new page:
			// with page 1 loaded, the request is for page 2.
			shopFragment.page++;
			shopFragment.footerView.setVisibility(View.VISIBLE);
			// loadMode 1 marks an append load; a pull-down refresh sets it to 0.
			shopFragment.loadMode = 1;
			shopFragment.needsRefresh = false;
			shopFragment.loadGoods();
		}
	}
	
}
