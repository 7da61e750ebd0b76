/*
 * Pull-down refresh handler for the shop grid. It resets to page 1 and replace mode, then reloads
 * either goods only or all of the initial data.
 */
package com.zalnenix.fragment;

import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

class ShopRefreshListener implements OnRefreshListener<GridViewWithHeaderAndFooter> {

	final ShopFragment shopFragment;

	ShopRefreshListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		shopFragment.refreshLayout.setMode(Mode.PULL_FROM_START);
		shopFragment.loadMode = 0;
		shopFragment.noMoreData = false;
		shopFragment.needsRefresh = true;
		shopFragment.page = 1;
		// When navChanged is set, only the goods and the footer are reloaded; otherwise
		// loadInitialData reloads the whole screen.
		if (shopFragment.navChanged) {
			shopFragment.loadGoods();
			shopFragment.footerViewLoad();
		} else {
			shopFragment.loadInitialData();
		}
	}
	
}
