/*
 * Lists after-sales goods in a pull-to-refresh list, fetched page by page through OrderTask 4131
 * with the page number as its only argument. Each reply is parsed with Gson into RebackRes and
 * appended to goodsList, which the adapter shares; when refreshFlag is 0 the old items are cleared
 * first. A page with fewer than 8 items, or an empty page, marks the end of data. The empty view
 * is shown whenever the list ends up empty.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.adapter.RebackAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.RebackRes;
import com.zalnenix.pojo.mine.RebackRes.RebackOrderGoods;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

/**
 * 售后处理
 * 
 */
public class AfterSall extends ChildActivity implements AsyncCallback
{
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView; //商品列表
	private RebackAdapter adapter; //适配器
	private LinearLayout emptyView; //无数据时显示内容
	private ArrayList<RebackOrderGoods> goodsList = new ArrayList<RebackOrderGoods>(); //售后商品
	private int selectedPosition = -1; //选中项
	/**
	 * 0 tells onPostExecute to replace the list instead of appending to it.
	 */
	int refreshFlag;
	int page = 1; //页码
	/**
	 * Set once the last page is seen, which keeps the end-of-data toast from repeating.
	 */
	boolean noMoreData = false; //设置是否无更多数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_aftersall);
		initTitleBar(R.string.aftersall);
		showTitle(false, true, false, false, false);
		// Must run before initViews, which adds footerView to the list.
		initFooterView();
		initViews();
		requestFirstPage();
	}
	
	/**
	 * 进入界面，第一次请求数据
	 */
	private void requestFirstPage()
	{
		refreshFlag = 0;
		OrderTask rebackTask = new OrderTask(context,
				AfterSall.this, 4131);
		rebackTask.execute(String.valueOf(page));
	}

	/**
	 * 初始化视图组件
	 */
	private void initViews() 
	{
		emptyView = (LinearLayout) findViewById(R.id.nocontent);
		refreshListView = (PullToRefreshListView) findViewById(R.id.test_listview); //下拉刷新
		refreshListView.setOnRefreshListener(new AfterSallRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new AfterSallLoadMoreListener(this));
		refreshListView.setMode(Mode.PULL_FROM_START);
		listView = refreshListView.getRefreshableView(); //商品列表
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The footer is added before the adapter is set, as older ListView versions require.
		listView.addFooterView(footerView);
		// Stays hidden until a page of results arrives.
		footerView.setVisibility(View.GONE);
		registerForContextMenu(listView);
		
		adapter = new RebackAdapter(context,
				goodsList,displayOptions);
		refreshListView.setAdapter(adapter);
	}
	
	/**
	 * 分页请求数据，每页8条
	 */
	final void requestPage()
	{
		OrderTask rebackTask = new OrderTask(context,
				AfterSall.this, 4131);
		// Sends whatever page holds; this method never changes it, so the caller sets it first.
		rebackTask.execute(String.valueOf(page));
	}
	
	@Override
	protected void onDestroy() 
	{
		if(goodsList != null)
		{
			goodsList.clear();
			goodsList = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onPreExecute(int taskId) 
	{
		if(progressDialog != null && progressEnabled)
		{
			progressDialog.show();
		}
	}

	@Override
	public void onPostExecute(int taskId, String results) 
	{
		CommonUtils.showLogs(results);
		if(progressDialog != null && progressEnabled)
		{
			progressDialog.cancel();
		}
		if(!"".equals(results))
		{
			RebackRes res = null;
			try 
			{
				res = gson.fromJson(results,RebackRes.class);
				ArrayList<RebackOrderGoods> list = res.getResults();
				// Example: after paging to page 3, a reply with refreshFlag 0 clears the list and
				// sets page back to 1 before the new items are added.
				if(refreshFlag == 0 && goodsList.size() > 0)
				{
					goodsList.clear();
					page = 1;
				}
				if (list != null && list.size() > 0) 
				{
					goodsList.addAll(list);
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
					// Pages hold 8 items, so a shorter one, say 5 items, is the last.
					if (list.size() < 8) 
					{
						noMoreData = true;
						footerViewAll();
					}
					footerView.setVisibility(View.VISIBLE);
               } 
               else 
               {
            	   //没有更多数据时
            	   footerViewAll();
            	   // The toast, the refresh stop and the mode reset happen only the first time an
            	   // empty page is seen.
            	   if(!noMoreData)
            	   {
            		   CommonUtils.getMyToast(context,"没有内容了哦");
            		   noMoreData = true;
                       adapter.notifyDataSetChanged();
                       refreshListView.onRefreshComplete();//停止刷新动作
                       refreshListView.setMode(Mode.PULL_FROM_START);
            	   }
               }
				
				//判断是否无数据显示
				if(goodsList.size() == 0)
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyView.setVisibility(View.GONE);
				}
			} 
			catch (Exception e)
			{
				// Any parse error or null result lands here; the refresh indicator stops.
				CommonUtils.getMyToast(context, "系统维护中...");
				refreshListView.onRefreshComplete();
			}
		}
		else
		{
			// An empty reply string is treated as a failed connection.
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int progress) 
	{
		
	}
}
