/*
 * Shows paged, sortable results for the keyword passed in the search_name extra. requestSearch
 * sends the keyword, the current sortKey and pageNo as task 4098. The sort radio buttons and the
 * pull-to-refresh and load-more listeners change those fields and loadMode before they call it.
 * onPostExecute replaces the list when loadMode is 0 and appends otherwise. It shows an
 * empty-state layout when the list ends up empty.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalnenix.R;
import com.zalnenix.adapter.RandomGridAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.pojo.spec.RandomGoods;
import com.zalnenix.pojo.spec.RandomResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class SearchInfoA extends ChildActivity implements AsyncCallback {

	private LinearLayout noContentLayout;
	PullToRefreshGridViewFooter refreshView;
	private GridViewWithHeaderAndFooter gridView;
	private RandomGridAdapter adapter;
	ArrayList<RandomGoods> goodsList = new ArrayList<RandomGoods>();
	private String searchName = "";
	Context context = this;
	private RadioButton byCountBtn;
	private RadioButton byPriceBtn;
	private RadioButton byEvaluateBtn;
	int pageNo = 1;
	/**
	 * The default sort key; readSearchName overwrites it with the by-count button's tag before the
	 * first request.
	 */
	String sortKey = "salesvolume";
	boolean noMoreData = false;
	int loadMode;

	private void initViews() {
		noContentLayout = (LinearLayout) findViewById(R.id.nocontent);
		byCountBtn = (RadioButton) findViewById(R.id.rbtn_bycount);
		byPriceBtn = (RadioButton) findViewById(R.id.rbtn_byprice);
		byEvaluateBtn = (RadioButton) findViewById(R.id.rbtn_byevaluate);
		// The default sort button starts out highlighted in the nav text colour.
		byCountBtn.setTextColor(getResources().getColor(R.color.nav_txt));
		byCountBtn.setOnCheckedChangeListener(new SearchInfoCheckListener(this));
		byPriceBtn.setOnCheckedChangeListener(new SearchInfoCheckListener(this));
		byEvaluateBtn.setOnCheckedChangeListener(new SearchInfoCheckListener(this));
		refreshView = (PullToRefreshGridViewFooter) findViewById(R.id.pull_refresh_grid);
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new SearchInfoRefreshListener(this));
		refreshView.setOnLastItemVisibleListener(new SearchInfoLoadMoreListener(this));
		gridView = refreshView.getRefreshableView();
		gridView.setOnItemClickListener(new SearchInfoItemClickListener(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		registerForContextMenu(gridView);
		adapter = new RandomGridAdapter(context, goodsList,displayOptions);
		gridView.setAdapter(adapter);
	}

	private void readSearchName() {
		searchName = getIntent().getStringExtra("search_name");
		if (!"".equals(searchName)) {// 输入关键字搜索
			// The key comes from the button's view tag, so the tag values in the layout are what
			// the server receives.
			sortKey = (String) byCountBtn.getTag();
			// Checking the button fires its SearchInfoCheckListener if the state changes, and that
			// happens before requestSearch below runs.
			byCountBtn.setChecked(true);
			requestSearch();
		}
	}

	final void requestSearch() {
		// Parameters go in the order keyword, sort key, page number.
		new AccountTask(context,this, 4098).execute(searchName, sortKey, String.valueOf(pageNo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search_res);
		initTitleBar(R.string.res_search);
		showTitle(false, true, false, false, false);
		initFooterView();
		initViews();
		// Runs last because it reads byCountBtn, which initViews binds.
		readSearchName();
	}

	@Override
	protected void onDestroy() {
		if(goodsList!=null){
			goodsList.clear();
			goodsList = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPreExecute(int taskType) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int values) {

	}

	@Override
	public void onPostExecute(int taskType, String resultData) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(resultData);
		if (!"".equals(resultData)) {
			try {
				RandomResult result = gson.fromJson(resultData,
						RandomResult.class);
				// loadMode 0 means a fresh list, for example after a new sort: pageNo returns to 1
				// and the earlier items are dropped.
				if (loadMode == 0 && goodsList.size() > 0) {
					goodsList.clear();
					pageNo = 1;
				}
				if (result.getResults().size() > 0) {
					goodsList.addAll(result.getResults());
					adapter.notifyDataSetChanged();
					refreshView.onRefreshComplete();
					footerView.setVisibility(View.VISIBLE);
					// Fewer than 8 results marks the last page; for example, 3 results set
					// noMoreData and show the all-loaded footer.
					if (result.getResults().size() < 8) {
						noMoreData = true;
						footerViewAll();
					}
				} else {
					footerViewAll();
					// Only the first empty page completes the refresh and resets the mode; later
					// empty replies just redraw the footer.
					if (!noMoreData) {
						noMoreData = true;
						adapter.notifyDataSetChanged();
						refreshView.onRefreshComplete();
						refreshView.setMode(Mode.PULL_FROM_START);
					}
				}
				if (loadMode == 0) {// 切换筛选条件
					refreshView.getRefreshableView().smoothScrollToPosition(0);
				}
				// Checked after both branches, so an empty first page, or a list cleared in
				// replace mode with nothing new, shows the no-content layout.
				if (goodsList.size() == 0) {
					noContentLayout.setVisibility(View.VISIBLE);
				} else {
					noContentLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		} else {
			// An empty reply is treated as a failed connection.
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshView.onRefreshComplete();
			// The page that was not loaded is asked for again by the next load-more.
			if (loadMode == 1) {
				pageNo--;
			}
		}
	}
}
