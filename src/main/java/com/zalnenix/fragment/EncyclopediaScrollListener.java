/*
 * Watches the owner's list as it scrolls. It toggles the title bar past the top rows and fetches
 * the next page once the last row is visible.
 */
package com.zalnenix.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zalnenix.util.CommonUtils;

class EncyclopediaScrollListener implements AbsListView.OnScrollListener {
    final EncyclopediaFragment owner;

    EncyclopediaScrollListener(EncyclopediaFragment pediaFragment) {

        owner = pediaFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: with firstVisibleItem 2 the title bar shows, and at 0 or 1 it is hidden.
        if (firstVisibleItem > 1) {
            owner.titleLayout.setVisibility(View.VISIBLE);
        } else {
            owner.titleLayout.setVisibility(View.GONE);

        }

        // When all items fit on screen there is nothing to page, so the footer and loading are
        // skipped.
        if (visibleItemCount != totalItemCount) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                CommonUtils.showLogs("foot");
                owner.showFooterView();
                // Setting pageLoading before the request keeps repeated scroll callbacks from
                // asking for the same page, and noMoreData stops paging after the last page. page
                // moves, for example, from 1 to 2.
                if (!owner.noMoreData && !owner.pageLoading) {
                    owner.pageLoading = true;
                    owner.page = owner.page + 1;
                    owner.loadFlag = 1;

                    owner.needsRefresh = false;
                    if (owner.isLogin() || !"me".equals(owner.category)) {
                        owner.footerViewLoad();
                        owner.loadList();
                    } else {
                        // the "me" tab needs a login
                        owner.refreshList.onRefreshComplete();
                        CommonUtils.getMyToast(owner.activity,
                                "请先登录");
                    }

                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
