/*
 * Responds to a pull-to-refresh on the owner's list by resetting paging to page 1 with loadFlag 0
 * and noMoreData cleared, then reloading the list, or, on the "me" category without a login,
 * ending the refresh with a toast.
 */
package com.zalnenix.fragment;

import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.util.CommonUtils;

class EncyclopediaRefreshListener implements OnRefreshListener<ListView> {
    final EncyclopediaFragment owner;

    EncyclopediaRefreshListener(EncyclopediaFragment pediaFragment) {

        owner = pediaFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        owner.loadFlag = 0;
        owner.noMoreData = false;
        owner.needsRefresh = false;
        owner.page = 1;
        // Any category other than "me" loads whether or not the user is logged in.
        if (owner.isLogin() || !"me".equals(owner.category)) {
            owner.loadList();
            owner.hideFooterView();

        } else {
            // the "me" tab needs a login
            owner.refreshList.onRefreshComplete();
            CommonUtils.getMyToast(owner.activity,
                    "请先登录");
        }

    }
}
