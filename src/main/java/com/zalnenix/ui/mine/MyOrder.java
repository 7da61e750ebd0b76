/*
 * Shows the user's orders in a pinned-header pull-to-refresh list, with radio tabs for order
 * status. onCreate builds the views and then checks the tab named by the "type" extra, which, if
 * it changes that button's state, fires the checked-change listener attached to it. Replies reach
 * onPostExecute, which parses an OrderResult and splits each OrderInfo into two index-aligned
 * lists: the order itself goes into orders and its goods into orderGoods, and both lists back
 * OrderSectionedAdapter. page, loadMode, currentFilter and noMoreData are package-private, so
 * classes in this package can reach them.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zalnenix.R;
import com.zalnenix.adapter.OrderSectionedAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pojo.mine.OrderInfo;
import com.zalnenix.pojo.mine.OrderResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshPinnedHeadListView;
import com.zalnenix.ui.ChildActivity;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrder extends ChildActivity implements AsyncCallback {
	Context context = this;
	PullToRefreshPinnedHeadListView refreshListView;
	private RadioButton allRadio, waitPayRadio, waitSendRadio, waitReceiveRadio,
			waitEvaluateRadio;
	private OrderSectionedAdapter orderAdapter;
	private int orderType = -1;
	int page = 1, loadMode;
	String currentFilter = "全部";
	boolean noMoreData = false;
	private ArrayList<OrderDetail> orders = new ArrayList<OrderDetail>();
	/**
	 * Entry i holds the goods of entry i in orders; the two lists are always added to and cleared
	 * together.
	 */
	private ArrayList<ArrayList<OrderGoods>> orderGoods = new ArrayList<ArrayList<OrderGoods>>();

	private void initViews() {
		refreshListView = (PullToRefreshPinnedHeadListView) findViewById(R.id.test_listview);
		refreshListView.setOnRefreshListener(new MyOrderRefreshListener(this));
		// Adds an empty LinearLayout as the list's footer row.
		refreshListView.getRefreshableView().addFooterView(new LinearLayout(context));
		allRadio = (RadioButton) findViewById(R.id.rbtn_all);
		waitPayRadio = (RadioButton) findViewById(R.id.rbtn_wait_pay);
		waitSendRadio = (RadioButton) findViewById(R.id.rbtn_wait_send);
		waitReceiveRadio = (RadioButton) findViewById(R.id.rbtn_wait_receive);
		waitEvaluateRadio = (RadioButton) findViewById(R.id.rbtn_wait_evaluate);
		allRadio.setOnCheckedChangeListener(new MyOrderCheckedChangeListener(this));
		waitPayRadio.setOnCheckedChangeListener(new MyOrderCheckedChangeListener(this));
		waitSendRadio.setOnCheckedChangeListener(new MyOrderCheckedChangeListener(this));
		waitReceiveRadio.setOnCheckedChangeListener(new MyOrderCheckedChangeListener(this));
		waitEvaluateRadio.setOnCheckedChangeListener(new MyOrderCheckedChangeListener(this));

		orderAdapter = new OrderSectionedAdapter(context, orders, orderGoods, displayOptions);
		refreshListView.setAdapter(orderAdapter);
	}

	private void selectTab() {
		// 0 checks the all tab, 1 the wait-receive tab and 2 the wait-evaluate tab; a missing
		// extra defaults to 0, and any other value leaves no tab checked.
		orderType = getIntent().getIntExtra("type", 0);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_order);
		initTitleBar(R.string.myorder);
		// initViews must run first, because selectTab checks radios whose listeners are attached
		// there.
		initViews();
		selectTab();
	}

	@Override
	public void onPostExecute(int what, String result) {
		Log.e("--------------", result);
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		if (!"".equals(result)) {
			OrderResult order = null;
			try {
				// A parse failure is swallowed and leaves order null, so the reply is handled like
				// one with no results.
				order = gson.fromJson(result, OrderResult.class);
			} catch (Exception e) {
			}
			ArrayList<OrderInfo> infos = order != null ? order.getResults() : null;
			// On a refresh both parallel lists are cleared together, which keeps their indices
			// aligned.
			if (loadMode == 0 && orders.size() > 0) {
				orders.clear();
				orderGoods.clear();
				page = 1;
			}
			if (infos != null && infos.size() > 0) {
				int size = infos.size();
				// For example, three OrderInfo entries append three orders and three goods lists
				// at matching positions.
				for (int i = 0; i < size; i++) {
					orders.add(infos.get(i).getOrder());
					orderGoods.add(infos.get(i).getOrdergoods());
				}
				orderAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
			} else {// 已经是全部数据
				// The toast, the adapter update and the refresh completion run only while
				// noMoreData is false; once it is set, later empty replies change nothing.
				if (!noMoreData) {
					Toast.makeText(context, "已经是全部数据", Toast.LENGTH_SHORT).show();
					noMoreData = true;
					orderAdapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
					refreshListView.setMode(Mode.PULL_FROM_START);
				}
			}
		} else {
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
