/*
 * Loads the next page when the grid's last item becomes visible, unless noMoreData is set. It
 * increments pageNo, shows the footer, selects append mode 1 and turns off the progress dialog
 * before it calls loadGoods.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.pulltorefresh.lib.OnLastItemVisibleListener;

class SearchLoadMoreListener
  implements OnLastItemVisibleListener
{
 
	SearchLoadMoreListener(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }
 
    public void onLastItemVisible()
    {
        if(!searchActivity.noMoreData)
        {
            searchActivity.pageNo++;
            searchActivity.footerView.setVisibility(View.VISIBLE);
            searchActivity.loadMode = 1;
            searchActivity.progressEnabled = false;
            searchActivity.loadGoods();
        }
    }
 
    final SearchActivity searchActivity;
}
