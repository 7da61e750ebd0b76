/*
 * Shows the goods of the special named by the "select_goods" extra in a pull-to-refresh grid, with
 * its title and description. loadGoods runs MenuGoodsTask with that code, sortKey and page, and
 * the JSON reply arrives in onPostExecute. TabCheckedListener, SpecRefreshListener and
 * LoadMoreListener set page, loadMode, noMoreData and progressEnabled before a load, and
 * onPostExecute reads them to decide whether to replace or append the list and when paging stops.
 */
package com.zalnenix.ui.spec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.ListSpecGridAdapter;
import com.zalnenix.app.AppContext;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.MenuGoodsTask;
import com.zalnenix.pojo.spec.GoodsPage;
import com.zalnenix.pojo.spec.ListSpec;
import com.zalnenix.pojo.spec.Spec;
import com.zalnenix.pojo.spec.SpecGoodsPage;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.ExpandableTextView;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class SpecialPage extends ChildActivity implements AsyncCallback {

	private ExpandableTextView introText;
	private TextView titleText; 
	private RadioButton rbtnByCount, rbtnByPrice, rbtnByEvaluate; 
	PullToRefreshGridViewFooter refreshLayout;
	private GridViewWithHeaderAndFooter gridView; 
	private ListSpecGridAdapter adapter; 

	Context context = this; 
	private String selectGoods = ""; 
	ArrayList<ListSpec> specGoods = new ArrayList<ListSpec>(); 
	/**
	 * Page sent with each request; reset to 1 by tab changes and refreshes, incremented by
	 * LoadMoreListener.
	 */
	int page = 1;
	// 0 = first page / reload, 1 = loading more
	int loadMode; 
	String sortKey = "salesvolume"; 
	/**
	 * Set once a page returns fewer than 8 goods or none; blocks LoadMoreListener until a refresh
	 * or tab change clears it.
	 */
	boolean noMoreData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_spec_goods);
		
		initTitleBar(R.string.all_pre);
		showTitle(false, true, false, false, false);

		initFooterView();
		initViews(); 
		// Runs after initViews because it reads rbtnByCount's tag and may start a load.
		readIntent(); 
	}

	private void initViews() {
		introText = (ExpandableTextView) findViewById(R.id.intro_goods);
		titleText = (TextView) findViewById(R.id.title_goods);

		rbtnByCount = (RadioButton) findViewById(R.id.rbtn_bycount);
		rbtnByCount.setTextColor(getResources().getColor(R.color.main_red));
		
		rbtnByPrice = (RadioButton) findViewById(R.id.rbtn_byprice);
		rbtnByEvaluate = (RadioButton) findViewById(R.id.rbtn_byevaluate);
		
		rbtnByCount.setOnCheckedChangeListener(new TabCheckedListener(this));
		rbtnByPrice.setOnCheckedChangeListener(new TabCheckedListener(this));
		rbtnByEvaluate.setOnCheckedChangeListener(new TabCheckedListener(this));

		refreshLayout = (PullToRefreshGridViewFooter) findViewById(R.id.pull_refresh_grid);
		refreshLayout
				.setOnLastItemVisibleListener(new LoadMoreListener(this));
		refreshLayout
				.setOnRefreshListener(new SpecRefreshListener(this));
		refreshLayout.setMode(Mode.PULL_FROM_START);

		gridView = refreshLayout.getRefreshableView();
		gridView.setOnItemClickListener(new SpecItemClickListener(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		gridView.addFooterView(footerView); 
		footerView.setVisibility(View.GONE); 
		registerForContextMenu(gridView);

		adapter = new ListSpecGridAdapter(context, specGoods); 
		gridView.setAdapter(adapter);
	}

	private void readIntent() {
		selectGoods = getIntent().getStringExtra("select_goods");
		if (!"".equals(selectGoods)) {
			// The sales tab's tag is the sort key; setChecked also triggers TabCheckedListener
			// when the state changes.
			sortKey = (String) rbtnByCount.getTag(); 
			rbtnByCount.setChecked(true); 
			loadGoods();
		}
	}

	@Override
	protected void onDestroy() {
		if (specGoods != null) {
			specGoods.clear();
			specGoods = null;
		}
		AppContext.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		// The dialog is dismissed only when this load enabled it; refresh and load-more set
		// progressEnabled false.
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		
		// An empty result counts as a failed connection; parse errors or missing fields land in
		// the catch and show a maintenance toast.
		if(!"".equals(result)) {
			try {
				GoodsPage resultData = gson.fromJson(result, GoodsPage.class);
				SpecGoodsPage results = resultData.getResults();
				Spec special = results.getSpecial(); 
				titleText.setText(special.getSpecialtitle()); 
				introText.setText(special.getCription());
				
				// A replace-mode load drops the old list before the new page is added.
				if(loadMode == 0 && specGoods.size() > 0) {
					specGoods.clear(); 
					page=1;
				}
				
				if (resultData.getResults().getSpecialgoods().size() > 0) {
					specGoods.addAll(results.getSpecialgoods());
					adapter.notifyDataSetChanged(); 
					refreshLayout.onRefreshComplete();
					footerView.setVisibility(View.VISIBLE);
					// A page under 8 goods is treated as the last: 5 goods on page 3 sets
					// noMoreData and switches the footer to its end state.
					if (resultData.getResults().getSpecialgoods()
							.size() < 8) { 
						noMoreData = true;
						footerViewAll();
					}
				} else {
					footerViewAll();
					// The empty-page toast shows only once; later empty loads just keep the footer
					// in its end state.
					if (!noMoreData) {
						CommonUtils.getMyToast(context, "没有内容了哦");
						noMoreData = true;
						adapter.notifyDataSetChanged(); 
						refreshLayout.onRefreshComplete();
						refreshLayout.setMode(Mode.PULL_FROM_START); 
					}
				}
                // After a reload, scroll to the top so the new first page is visible.
                if (loadMode == 0) {
                	refreshLayout.getRefreshableView()
                			.smoothScrollToPosition(0);
                }
				
			} catch(Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		} else {
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshLayout.onRefreshComplete();
		}
	}

	@Override
	public void onPreExecute(int taskType) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int total) {
		
	}

	/**
	 * Sends special code, sort key and page in that order; the reply comes back to onPostExecute
	 * with this activity as callback.
	 */
	final void loadGoods() {
		new MenuGoodsTask(context, this, 4100)
		.execute(selectGoods, sortKey, String.valueOf(page));
	}
	

}
