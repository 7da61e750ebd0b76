package com.zalnenix.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Shows the back-to-top button once past the second row. When scrolling stops at the bottom, it
 * loads the next page.
 */
class ShopScrollListener implements OnScrollListener {
	
	final ShopFragment shopFragment;
	private int lastFirstVisible = 0, lastTopOffset = 0;

	ShopScrollListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Hides the button for firstVisibleItem 0 or 1 and shows it from 2 onward.
		if (firstVisibleItem > 1) {
			shopFragment.toTopFloatButton.setVisibility(View.VISIBLE);
		} else {
			shopFragment.toTopFloatButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisible = view.getLastVisiblePosition();
		int rowCount = view.getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastVisible == (rowCount - 1)) {
				final View child = view.getChildAt(view.getChildCount() - 1);
				int location[] = new int[2];
				child.getLocationOnScreen(location);
				int offset = location[1];
				if (view.getLastVisiblePosition() != lastFirstVisible
						&& lastTopOffset != offset) {
					if (!shopFragment.noMoreData) {
						shopFragment.page++;
						shopFragment.footerView.setVisibility(View.VISIBLE);
						shopFragment.pageOffset = 1;
						shopFragment.needsRefresh = false;
						shopFragment.loadGoods();
					}
				}
			}
			// Both trackers reset on every idle state, so the comparison above sees zeros each
			// time.
			lastFirstVisible = 0;
			lastTopOffset = 0;
		}
	}
	
}
