/*
 * Watches the owner's list as it scrolls. It shows the title bar once the top rows are passed and
 * requests the next page when the last row comes into view.
 */
package com.zalnenix.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zalnenix.util.CommonUtils;

class BaikeScrollListener implements AbsListView.OnScrollListener {
    final BaikeFragment owner;

    BaikeScrollListener(BaikeFragment baikeFragment) {

        owner = baikeFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 2 shows the title bar, while 0 or 1 hide it.
        if (firstVisibleItem > 1) {
            owner.titleLayout.setVisibility(View.VISIBLE);
        } else {
            owner.titleLayout.setVisibility(View.GONE);

        }

        // If all items fit on screen there is nothing to page, so no footer or load is triggered.
        if (visibleItemCount != totalItemCount) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                CommonUtils.showLogs("foot");
                owner.showFooterView();
                // pageLoading is set before the request so that repeated scroll callbacks, while
                // the last row stays visible, don't request the same page again. endReached stops
                // paging after the last page.
                if (!owner.endReached && !owner.pageLoading) {
                    owner.pageLoading = true;
                    owner.page = owner.page + 1;
                    owner.loadMode = 1;

                    owner.needsRefresh = false;
                    if (owner.isLogin() || !"me".equals(owner.tabType)) {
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
