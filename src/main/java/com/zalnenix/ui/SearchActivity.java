/*
 * Shows a paged grid of goods and a keyword box whose search action opens SearchInfoA. loadGoods
 * requests the page in pageNo as task 4099. The listeners set pageNo, loadMode and progressEnabled
 * before they call it. onPostExecute either replaces or appends the results depending on loadMode,
 * and sets noMoreData once a short or empty page arrives, which stops further load-more requests.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalnenix.R;
import com.zalnenix.adapter.RandomGridAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.pojo.spec.RandomGoods;
import com.zalnenix.pojo.spec.RandomResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class SearchActivity extends ChildActivity implements AsyncCallback {

	EditText keyInput;
	PullToRefreshGridViewFooter refreshView;
	GridViewWithHeaderAndFooter gridView;
	private ImageButton keySearchBtn;
	private Button toTopBtn;
	/**
	 * The adapter is given this same list, so clear or addAll followed by notifyDataSetChanged
	 * updates the grid.
	 */
	ArrayList<RandomGoods> goodsList = new ArrayList<RandomGoods>();
	private RandomGridAdapter adapter;
	Context context = this;
	int pageNo = 1;
	boolean noMoreData = false;
	/**
	 * 0 replaces the list with the reply and any other value appends to it; SearchLoadMoreListener
	 * sets 1.
	 */
	int loadMode;

	private void initViews() {
		keyInput = (EditText) findViewById(R.id.key_txt);
		keySearchBtn = (ImageButton) findViewById(R.id.btn_key_search);
		toTopBtn = (Button) findViewById(R.id.btn_to_top);
		toTopBtn.setOnClickListener(new SearchButtonClickListener(this));
		keySearchBtn.setOnClickListener(new SearchButtonClickListener(this));
		refreshView = (PullToRefreshGridViewFooter) findViewById(R.id.pull_refresh_grid);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new SearchRefreshListener(this) );
		refreshView.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
		gridView = refreshView.getRefreshableView();
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		registerForContextMenu(gridView);
		adapter = new RandomGridAdapter(context,goodsList,displayOptions);
		gridView.setAdapter(adapter);
		keyInput.setOnEditorActionListener(new SearchEditorListener(this));
	}

	final void loadGoods() {
		new AccountTask(context,this, 4099).execute(String.valueOf(pageNo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		initTitleBar(R.string.search);
		showTitle(false, true, false, false, false);
		// Must run before initViews, which adds footerView to the grid.
		initFooterView();
		initViews();
		loadGoods();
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
	public void onPostExecute(int taskType, String resultData) {
		if (progressDialog != null && progressEnabled) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(resultData);
		if (!"".equals(resultData)) {
			try {
				RandomResult result = gson.fromJson(resultData,
						RandomResult.class);
				// Replace mode resets paging: pageNo goes back to 1 and the old items are dropped
				// before the new page is added.
				if (loadMode == 0 && goodsList.size() > 0) {
					goodsList.clear();
					pageNo = 1;
				}
				if (result.getResults().size() > 0) {
					goodsList.addAll(result.getResults());
					adapter.notifyDataSetChanged();
					refreshView.onRefreshComplete();
					footerView.setVisibility(View.VISIBLE);
					// A page with fewer than 8 items counts as the last one; for example, 5
					// results set noMoreData and show the all-loaded footer.
					if (result.getResults().size() < 8) {
						noMoreData = true;
						footerViewAll();
					}
				} else {
					footerViewAll();
					// noMoreData stops this from repeating, so a second empty reply skips the
					// refresh completion and the mode reset.
					if (!noMoreData) {
						noMoreData = true;
						adapter.notifyDataSetChanged();
						refreshView.onRefreshComplete();
						refreshView.setMode(Mode.PULL_FROM_START);
					}
				}
				// The back-to-top button appears from 16 items, which is two full pages of 8.
				if(goodsList.size()>=16){
					toTopBtn.setVisibility(View.VISIBLE);
				}else{
					toTopBtn.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		} else {
			// An empty reply is treated as a failed connection.
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshView.onRefreshComplete();
		}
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

}
