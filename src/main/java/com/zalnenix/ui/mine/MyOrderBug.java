/*
 * Shows the same order list as a flat pinned-section list built from Bean rows. The tabs and the
 * refresh listener are wired in initViews, and selectTab then checks the tab named by the "type"
 * extra, which fires that button's checked listener if its state changes. onPostExecute parses an
 * OrderResult, clears the rows on a refresh (loadMode 0), and appends the rows that getData
 * builds, two per order, to the list OrderTwoItemAdapter displays. page, loadMode, currentFilter
 * and noMoreData are package-private, so classes in this package can reach them.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zalnenix.R;
import com.zalnenix.adapter.OrderTwoItemAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.pojo.mine.Bean;
import com.zalnenix.pojo.mine.OrderInfo;
import com.zalnenix.pojo.mine.OrderResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshPinnedSectionListView;
import com.zalnenix.ui.ChildActivity;

import java.util.ArrayList;

public class MyOrderBug extends ChildActivity implements AsyncCallback {
	Context context = this;
	PullToRefreshPinnedSectionListView refreshListView;
	private RadioButton allRadio, waitPayRadio, waitSendRadio, waitReceiveRadio,
			waitEvaluateRadio;

	/**
	 * Shared with OrderTwoItemAdapter; replies change it in place and then notify the adapter.
	 */
	private ArrayList<Bean> items = new ArrayList<Bean>();

	private OrderTwoItemAdapter orderAdapter;

	private int orderType = -1;
	int page = 1, loadMode;
	String currentFilter = "全部";
	boolean noMoreData = false;
	
	private void initViews() {
		refreshListView = (PullToRefreshPinnedSectionListView) findViewById(R.id.test_listview);

		refreshListView.setOnRefreshListener(new MyOrderBugRefreshListener(this));
		allRadio = (RadioButton) findViewById(R.id.rbtn_all);
		waitPayRadio = (RadioButton) findViewById(R.id.rbtn_wait_pay);
		waitSendRadio = (RadioButton) findViewById(R.id.rbtn_wait_send);
		waitReceiveRadio = (RadioButton) findViewById(R.id.rbtn_wait_receive);
		waitEvaluateRadio = (RadioButton) findViewById(R.id.rbtn_wait_evaluate);

		allRadio.setOnCheckedChangeListener(new MyOrderBugCheckedListener(this));
		waitPayRadio.setOnCheckedChangeListener(new MyOrderBugCheckedListener(this));
		waitSendRadio.setOnCheckedChangeListener(new MyOrderBugCheckedListener(this));
		waitReceiveRadio.setOnCheckedChangeListener(new MyOrderBugCheckedListener(this));
		waitEvaluateRadio.setOnCheckedChangeListener(new MyOrderBugCheckedListener(this));

		orderAdapter = new OrderTwoItemAdapter(context, items, displayOptions);
		refreshListView.setAdapter(orderAdapter);
	}

	private void selectTab() {
		Intent intent = getIntent();
		// A missing extra gives 0, the all tab; values other than 0, 1 and 2 leave no tab checked.
		orderType = intent.getIntExtra("type", 0);
		// 初始化为全部
		switch (orderType) {
		case 0:
			allRadio.setChecked(true);
			allRadio.setTextColor(Color.WHITE);
			break;
		case 1:
			waitReceiveRadio.setChecked(true);
			waitReceiveRadio.setTextColor(Color.WHITE);
			break;
		case 2:
			waitEvaluateRadio.setChecked(true);
			waitEvaluateRadio.setTextColor(Color.WHITE);
			break;
		}
	}

	/**
	 * infos must be non-null; onPostExecute checks this before calling.
	 */
	public ArrayList<Bean> getData(ArrayList<OrderInfo> infos) {
		// The result is appended to the field items by the caller.
		ArrayList<Bean> rows = new ArrayList<Bean>();
		int size = infos.size();
		for (int i = 0; i < size; i++) {

			// Each order yields a Bean of kind 1 followed by one of kind 0, both wrapping the same
			// OrderInfo, so three orders give six rows and order i sits at rows 2i and 2i+1.
			rows.add(new Bean(1, infos.get(i)));
			rows.add(new Bean(0, infos.get(i)));
			
		}
		return rows;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_order_bug);
		initTitleBar(R.string.myorder);
		initViews();
		// Runs after initViews, so the checked listeners exist when the tab is checked.
		selectTab();
	}

	@Override
	public void onPostExecute(int what, String result) {
		Log.e("--------------",result);
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		if (!"".equals(result)) {
			OrderResult order = null;
			try {
				// Malformed JSON is swallowed, which leaves order null and sends the reply to the
				// no-more-data branch.
				order = gson.fromJson(result, OrderResult.class);
			} catch (Exception e) {
			}
			ArrayList<OrderInfo> infos = order != null ? order.getResults() : null;
			// Rows are cleared only on a refresh; any other loadMode appends after the existing
			// rows.
			if (loadMode == 0 && items.size() > 0) {
				items.clear();
				page = 1;
			}
			if (infos != null && infos.size() > 0) {
				items.addAll(getData(infos));
				orderAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
			} else {// 已经是全部数据
				// The body runs only while noMoreData is false; after that, later empty replies do
				// nothing.
				if (!noMoreData) {
					Toast.makeText(context, "已经是全部数据", Toast.LENGTH_SHORT)
							.show();
					noMoreData = true;
					orderAdapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
					refreshListView.setMode(Mode.PULL_FROM_START);
				}
			}
		} else {
			// An empty reply string shows a toast and also completes the refresh.
			Toast.makeText(context, "无法连接到服务器", Toast.LENGTH_SHORT).show();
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
}
