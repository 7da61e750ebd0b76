package com.zalnenix.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Shows the floating sort bar once past the header row (the first two cells).
 */
class ShopScrollListener implements OnScrollListener {
	
	final ShopFragment shopFragment;

	ShopScrollListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This listener replaces the grid's own, so the pull-to-refresh grid hears the scroll here.
		shopFragment.refreshLayout.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Hides the bar for firstVisibleItem 0 or 1 and shows it from 2 onward.
		if (firstVisibleItem > 1) {
			shopFragment.floatSortBar.setVisibility(View.VISIBLE);
		} else {
			shopFragment.floatSortBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads through the grid's ShopLastItemVisibleListener alone.
		shopFragment.refreshLayout.onScrollStateChanged(view, scrollState);
	}
	
}
