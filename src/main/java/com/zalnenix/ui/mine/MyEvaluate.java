/*
 * Lists order goods the user can review, page by page, in a pull-to-refresh list, and opens
 * WriteEvaluate for a row. onResume calls refreshData, which resets paging and requests page 1
 * through OrderTask with request code 4119. onPostExecute parses the reply into MyEvaluateRes,
 * replaces the list on a refresh (loadMode 0) or appends otherwise, and updates the footer, the
 * empty view and noMoreData. page, loadMode and noMoreData are package-private, so classes in this
 * package, such as the listeners created with this activity, can reach them.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.adapter.EvaluateAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.MyEvaluateRes;
import com.zalnenix.pojo.mine.MyEvaluateRes.OrderGoodsInfo;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

public class MyEvaluate extends ChildActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AsyncCallback {

	/**
	 * Shared with the adapter; replies change it in place and then notify the adapter.
	 */
	private ArrayList<OrderGoodsInfo> evaluates = new ArrayList<OrderGoodsInfo>();
	private LinearLayout emptyView;
	private PullToRefreshListView refreshListView;
	private EvaluateAdapter evaluateAdapter;
	private Button toEvaluateButton;
	/**
	 * loadMode 0 means the next reply replaces the list rather than appending to it.
	 */
	int page = 1, loadMode;
	boolean noMoreData = false;
	private Context context = this;

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.nocontent);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(new MyEvaluateRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new MyEvaluateLoadMoreListener(
				this));
		refreshListView.setOnItemClickListener(this);
		// Only pull-down refresh is enabled; further pages come through the last-item-visible
		// listener instead.
		refreshListView.setMode(Mode.PULL_FROM_START);
		ListView listView = refreshListView.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.addFooterView(footerView);// 添加底部视图 必须在setAdapter前
		// Hidden until the first non-empty page arrives.
		footerView.setVisibility(View.GONE);
		registerForContextMenu(listView);

		// The adapter also receives this activity as its click listener, so row buttons such as
		// write_evaluate reach onClick.
		evaluateAdapter = new EvaluateAdapter(context, evaluates, displayOptions,
				this);
		listView.setAdapter(evaluateAdapter);

		toEvaluateButton = (Button) findViewById(R.id.toEvaluate);
		toEvaluateButton.setOnClickListener(this);
	}

	private void refreshData() {
		loadMode = 0;
		page = 1;
		noMoreData = false;
		requestEvaluates();
	}

	/*
	 * 请求当前页的评价数据
	 */
	final void requestEvaluates() {
		// The page number is the only argument, sent as a string; for example, page 2 sends "2".
		new OrderTask(context, this, 4119).execute(page + "");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.write_evaluate:
			// The tag on the clicked view holds the row position, which picks the OrderGoodsInfo
			// whose order code and whole object are passed to WriteEvaluate.
			int pos = (Integer) v.getTag();
			intent = new Intent(this, WriteEvaluate.class);
			intent.putExtra("type", "");
			intent.putExtra("id", evaluates.get(pos).getOrdercode());
			intent.putExtra("info", evaluates.get(pos));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_myevaluate);
		initTitleBar(R.string.myevaluate);
		showTitle(false, true, false, false, false);
		// Must precede initViews, which attaches footerView to the list.
		initFooterView();
		initViews();
	}

	/* 销毁 */
	@Override
	protected void onDestroy() {
		if (evaluates != null) {
			evaluates.clear();
			evaluates = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onPostExecute(int what, String result) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		if (!"".equals(result)) {
			CommonUtils.showLogs(result);
			switch (what) {
			case 4119:
				try {
					MyEvaluateRes evaluateInfos = gson.fromJson(result,
							MyEvaluateRes.class);
					// On a refresh the old rows are dropped and page returns to 1 before the new
					// results are added.
					if (loadMode == 0 && evaluates.size() > 0) {
						evaluates.clear();
						page = 1;
					}

					if (evaluateInfos.getResults().size() > 0) {
						evaluates.addAll(evaluateInfos.getResults());
						evaluateAdapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
						// 8个子项
						if (evaluateInfos.getResults().size() < 8) {
							noMoreData = true;
							footerViewAll();
						}
						footerView.setVisibility(View.VISIBLE);
					} else {
						footerViewAll();
						evaluateAdapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
						// 没内容了
						if (!noMoreData) {
							CommonUtils.getMyToast(context, "没有内容了哦");
							noMoreData = true;
							refreshListView.setMode(Mode.PULL_FROM_START);
						}
					}
					// Checked after both branches, so a refresh that returns nothing shows the
					// empty view.
					if (evaluates.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Bad JSON or a null results list ends here; the refresh is still completed so
					// the list does not stay in its refreshing state.
					CommonUtils.getMyToast(context, "系统维护中...");
					refreshListView.onRefreshComplete();
				}
				break;
			}
		} else {
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPreExecute(int what) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int what, int progress) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, for example after WriteEvaluate, so the list is
		// reloaded from page 1 each time.
		refreshData();
	}

}
