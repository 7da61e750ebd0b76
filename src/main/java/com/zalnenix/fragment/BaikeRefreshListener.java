/*
 * Responds to a pull-to-refresh on the owner's list by restarting paging at page 1 with loadMode
 * 0, then reloading the list, or, on the "me" tab without a login, ending the refresh with a
 * toast.
 */
package com.zalnenix.fragment;

import android.widget.ListView;

import com.zalnenix.pulltorefresh.lib.OnRefreshListener;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.util.CommonUtils;

class BaikeRefreshListener implements OnRefreshListener<ListView> {
    final BaikeFragment owner;

    BaikeRefreshListener(BaikeFragment baikeFragment) {

        owner = baikeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        owner.loadMode = 0;
        owner.endReached = false;
        owner.needsRefresh = false;
        owner.page = 1;
        // Every tab except "me" loads whether or not the user is logged in.
        if (owner.isLogin() || !"me".equals(owner.tabType)) {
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
