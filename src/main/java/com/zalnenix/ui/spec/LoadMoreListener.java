package com.zalnenix.ui.spec;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class LoadMoreListener implements OnLastItemVisibleListener {

	final SpecialPage page;

	LoadMoreListener(SpecialPage page) {
		this.page = page;
	}

	@Override
	public void onLastItemVisible() {

		// Once noMoreData is set, scrolling to the end sends no further requests until a reset.
		if (!page.noMoreData) {
			page.page++;
			page.footerView.setVisibility(View.VISIBLE);
			page.loadMode = 1;
			// Loading more shows the footer instead of the blocking progress dialog.
			page.progressEnabled = false;
			page.loadGoods();
		}
	}

}
