/*
 * Lists orders for one status tab in a pull-to-refresh list and sends row actions to other
 * screens. onCreate builds the footer and views, then selectTabFromIntent checks the tab named by
 * the "type" extra, copies that tab's label into currentStatus and calls requestOrders.
 * requestOrders sends currentStatus and pageNo through OrderTask as task type 4105. onPostExecute
 * parses each reply into orders, the same list the adapter reads, and uses refreshState to choose
 * between replacing the list and appending to it. Cancelling an order first asks for confirmation,
 * and a successful cancel reply reloads page 1.
 */
package com.zalnenix.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalnenix.R;
import com.zalnenix.adapter.OrderNewAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pojo.mine.OrderInfo;
import com.zalnenix.pojo.mine.OrderResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.ui.shop.OrderConfirmMine;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyOrderNew extends ChildActivity implements View.OnClickListener,AsyncCallback{
	
	// 列表 适配器
	OrderNewAdapter adapter;
	
	// 获取数据为空时,显示的View
	private LinearLayout emptyLayout;  
	
	  /**
	   * Pull-to-refresh wrapper; initViews takes the plain ListView out of it as listView.
	   */
	  PullToRefreshListView refreshListView;
	
	  // 真正的 ListView
	  private ListView listView;
	  
     

	  private RadioButton rbAll;
	  
	  private RadioButton rbWaitPay;
	  
	  private RadioButton rbWaitSend;
	  
	  private RadioButton rbWaitReceive;
	  
	  private RadioButton rbWaitEvaluate;

	    
	  
	  /**
	   * Set when the field is initialised, so it is the activity itself and every method below can
	   * use it.
	   */
	  Context context = this;
	  
	  /**
	   * The same instance is handed to the adapter in initViews, so changes here show after
	   * notifyDataSetChanged; onDestroy clears it and sets it to null.
	   */
	  private ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
	  
	  // 从intent中获取的选中Tab类型
	  private int selectedType = -1;
	  
	  // 当前页码
	  int pageNo = 1;
	  
	  // 当前的订单状态
	  String currentStatus = "全部";
	  
	  /**
	   * 0 means the next order-list reply replaces the current list instead of appending to it;
	   * selectTabFromIntent and a successful cancel set it to 0.
	   */
	  int refreshState;
	  
	  // 是否已没有更多数据
	  boolean noMoreData = false;
	  
	  
	  
	  private void initViews() {
		   
		   
		emptyLayout = (LinearLayout)findViewById(R.id.nocontent);
		//注册监听器
		 refreshListView = (PullToRefreshListView) findViewById(R.id.test_listview);  
		 // The listener is given this activity; the load-more listener below is wired the same
		 // way.
		 refreshListView.setOnRefreshListener(new MyOrderNewRefreshListener(this));
		 
		//如果滚动到最下面，则触发加载更多
		 refreshListView.setOnLastItemVisibleListener(new MyOrderLoadMoreListener(this));

	    // 只允许下拉刷新
		refreshListView.setMode(Mode.PULL_FROM_START);   
		// The mode set just above means only a pull from the top refreshes; further pages come
		// from the last-item-visible listener instead.
		listView = refreshListView.getRefreshableView(); 
		// A transparent selector stops the list drawing its own highlight on touched rows.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//添加尾部
		listView.addFooterView(footerView);
		// 先隐藏尾部
		footerView.setVisibility(View.GONE);
		//给列表添加上下文菜单  
		registerForContextMenu(listView); 
		// ---------------------------------
		rbAll = (RadioButton) findViewById(R.id.rbtn_all);
		rbWaitPay = (RadioButton) findViewById(R.id.rbtn_wait_pay);
		rbWaitSend = (RadioButton) findViewById(R.id.rbtn_wait_send);
		rbWaitReceive = (RadioButton) findViewById(R.id.rbtn_wait_receive);
		rbWaitEvaluate = (RadioButton) findViewById(R.id.rbtn_wait_evaluate);
		// Each tab gets its own listener instance, and each instance points back to this activity.
		rbAll.setOnCheckedChangeListener(new MyOrderNewCheckedListener(this));
		rbWaitPay.setOnCheckedChangeListener(new MyOrderNewCheckedListener(this));
		rbWaitSend.setOnCheckedChangeListener(new MyOrderNewCheckedListener(this));
		rbWaitReceive.setOnCheckedChangeListener(new MyOrderNewCheckedListener(this));
		rbWaitEvaluate.setOnCheckedChangeListener(new MyOrderNewCheckedListener(this));
		// The footer was added to listView before this adapter is set, the order older ListView
		// versions require. The adapter gets the shared orders list and this activity, and onClick
		// handles the row button ids.
		adapter = new OrderNewAdapter(context, orders,displayOptions,  this);
		refreshListView.setAdapter(adapter);
	}
	
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_order_new);
		initTitleBar(R.string.myorder);
		showTitle(false, true, false, false, false);
		//初始化尾部
		initFooterView();
		//初始化视图
		initViews();
		// Runs last because it checks a radio button and fires the first request, which need the
		// views and adapter from initViews; initViews in turn uses the footer built just before
		// it.
		selectTabFromIntent();
	}
	
	//通过intent来选择所需要的Tab
	private void selectTabFromIntent() {
		//通过intent来获取传入的值
		selectedType = getIntent().getIntExtra("type", 0);
		//刷新状态置为0: 下拉刷新
		refreshState = 0;
		//根据传入的值选中对应的Tab
		switch(selectedType) {
		// A missing "type" extra defaults to 0, the all-orders tab; values outside 0 to 4 check no
		// tab and send no request, so the list stays empty.
		case 0:
			rbAll.setChecked(true);
			rbAll.setTextColor(Color.WHITE);
			// The status sent to the server is the tab's displayed label, so changing a button's
			// text in the layout changes the request; for example type 1 sends rbWaitPay's label.
			currentStatus = rbAll.getText().toString();//当前的订单状态
			requestOrders();
			break;
		case 1:
			rbWaitPay.setChecked(true);
			rbWaitPay.setTextColor(Color.WHITE);
			currentStatus = rbWaitPay.getText().toString();
			requestOrders();
			break;
		case 2:
			rbWaitSend.setChecked(true);
			rbWaitSend.setTextColor(Color.WHITE);
			currentStatus = rbWaitSend.getText().toString();
			requestOrders();
			break;
		case 3:
			rbWaitReceive.setChecked(true);
			rbWaitReceive.setTextColor(Color.WHITE);
			currentStatus = rbWaitReceive.getText().toString();
			requestOrders();
			break;
		case 4:
			rbWaitEvaluate.setChecked(true);
			rbWaitEvaluate.setTextColor(Color.WHITE);
			currentStatus = rbWaitEvaluate.getText().toString();
			requestOrders();
			break;
		}
	}
	
	/**
	 * 获取订单信息
	 */
	final void requestOrders() {
		// Both arguments go as strings, currentStatus first and then pageNo; 4105 is the task type
		// that the order-list branch of onPostExecute matches.
		new OrderTask(context, this, 4105)
		.execute(currentStatus,String.valueOf(pageNo));
	}

	@Override
	public void onClick(View view) {
		   
		switch(view.getId()) {
		
		case R.id.logis_check://跳转到物流信息页面
			// Row views carry the order code under tag_first and the goods under tag_second.
			String logisOrderCode = (String) view.getTag(R.id.tag_first);
			OrderGoods logisGoods = (OrderGoods) view.getTag(R.id.tag_second);
			Intent logisticsIntent = new Intent(MyOrderNew.this,LogisticsInfo.class);
			logisticsIntent.putExtra("orderid", logisOrderCode);
			logisticsIntent.putExtra("info", logisGoods);
			startActivity(logisticsIntent);
			break;
		case R.id.order_pay://跳转到订单支付页面
			// Here the plain tag is the row's Integer position in orders, so it must index the
			// current list.
			int position = (Integer)view.getTag();
			Intent orderIntent = new Intent(MyOrderNew.this,OrderConfirmMine.class);
			orderIntent.putExtra("order", orders.get(position).getOrder());
			orderIntent.putParcelableArrayListExtra("goods", orders.get(position).getOrdergoods());
			startActivity(orderIntent);
			break;
		//取消订单的按钮
		case R.id.order_cancel:
			// The cancel button's plain tag is the order id string.
			cancelOrder((String)(view.getTag()));
			break;
		//跳转到评论页面
		case R.id.btn_evaluate:
			String evaluateOrderCode = (String) view.getTag(R.id.tag_first);
			OrderGoods evaluateGoods = (OrderGoods) view.getTag(R.id.tag_second);
			// Nothing opens if the goods tag is missing or the order code is empty.
			if(evaluateGoods == null || "".equals(evaluateOrderCode)) {
				return;
			}
			Intent   evaluateIntent = new Intent(MyOrderNew.this,WriteEvaluate.class);
			evaluateIntent.putExtra("type", "1");
			evaluateIntent.putExtra("id", evaluateOrderCode);
			evaluateIntent.putExtra("info", evaluateGoods);
			startActivity(evaluateIntent);
			break;
		case R.id.btn_apply_return:
			//跳转到申请退货页面
			String returnOrderCode = (String) view.getTag(R.id.tag_first);
			OrderGoods returnGoods = (OrderGoods) view.getTag(R.id.tag_second);
			// ReturnGoods reads these as its "orderid" and "info" extras and needs "info" to be
			// present.
			Intent returnIntent =new Intent(MyOrderNew.this,ReturnGoods.class);
			returnIntent.putExtra("orderid", returnOrderCode);
			returnIntent.putExtra("info", returnGoods);
			startActivity(returnIntent);
			break;
		}
		
	}
	
	// 取消订单
	private void cancelOrder(final String orderid) {
		// Only the positive button goes on to cancel, and it is given this activity and the order
		// id; the negative listener also gets this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("确定取消该订单吗？");
		builder.setPositiveButton("确定",new MyOrderConfirmClickListener(this,orderid));
		builder.setNegativeButton("取消", new MyOrderDialogCancelListener(this));
		builder.create().show();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the shared list before the superclass teardown.
		if(orders != null) {
			orders.clear();
			orders = null;
		}
		super.onDestroy();
	}
	// 异步回调--------------------------------------
	@Override
	public void onPostExecute(int taskType, String response) {
		CommonUtils.showLogs(response);
		// The progress dialog is only cancelled when progressEnabled is set, matching
		// onPreExecute.
		if(progressDialog != null) {
			if(progressEnabled)
				progressDialog.cancel();
		}
		// An empty reply is treated as no connection: the else branch shows a toast and stops the
		// refresh spinner.
		if(!"".equals(response)) {
			switch(taskType) {
			case 1:// 取消订单
				try {
					JSONObject obj = new JSONObject(response);
					// Success means RstBoot equals the server's success word. In that case
					// AppConfig.orderChanged is raised and the list reloads from page 1 in replace
					// mode; otherwise RstMsg is shown. A parse error or missing key lands in the
					// catch.
					if("成功".equals(obj.getString("RstBoot"))) {
						CommonUtils.getMyToast(context, "订单取消成功");
						AppConfig.orderChanged = true;
						refreshState = 0;
						pageNo = 1;
						requestOrders();
					}else {
						String rstMsg = obj.getString("RstMsg");
						CommonUtils.getMyToast(context, rstMsg);
					}
				}catch(Exception e) {
					CommonUtils.getMyToast(context, "订单取消失败");
				}
				break;
			case 4105:// 订单列表
		         try{
		        	 // A reply Gson cannot parse, or one that yields a null result, throws and is
		        	 // handled by the catch below.
		        	 OrderResult result = gson.fromJson(response, OrderResult.class);
		        	 ArrayList<OrderInfo> pageOrders = result.getResults();
		        	 // In replace mode the old rows are dropped only now, after the new page has
		        	 // arrived, so the list stays visible while the request runs.
		        	 if(refreshState == 0 && orders.size() > 0) {
		        		 orders.clear();
		        		 pageNo = 1;
		        	 }
		        	 if(pageOrders != null && pageOrders.size() > 0) {
		        		 orders.addAll(pageOrders);
		        		 adapter.notifyDataSetChanged();
		        		 refreshListView.onRefreshComplete();
		        		 // A page of fewer than 8 orders is taken as the last one. For example, 5
		        		 // rows set noMoreData and call footerViewAll, while exactly 8 leaves it
		        		 // false so another page can still be requested.
		        		 if(pageOrders.size() < 8){
		        			 noMoreData = true;
		        			 footerViewAll();
		        		 }
		        		 footerView.setVisibility(View.VISIBLE);
		        	 }else {
		        		 // An empty page shows a toast only the first time noMoreData flips to
		        		 // true; later empty pages only refresh the adapter.
		        		 footerViewAll();
		        		 if(!noMoreData) {
		        			 CommonUtils.getMyToast(context,"没有内容了哦");
		        			 noMoreData = true;
		        			 adapter.notifyDataSetChanged();
		        			 refreshListView.onRefreshComplete();
		        			 refreshListView.setMode(Mode.PULL_FROM_START);
		        		 }else {
		        			 adapter.notifyDataSetChanged();
		        		 }
		        	 }
		        	 // After a replace that has rows, jump back to the first row.
		        	 if(refreshState == 0 && orders.size() != 0){
		        		 refreshListView.getRefreshableView().setSelection(0);
		        	 }
		        	 // The empty-content view follows the whole list, not just this page.
		        	 if(orders.size() == 0) {
		        		 emptyLayout.setVisibility(View.VISIBLE);
		        	 }else {
		        		 emptyLayout.setVisibility(View.GONE);
		        	 }
		         }catch(Exception e) {
		        	 CommonUtils.getMyToast(context, "系统维护中...");
		        	 refreshListView.onRefreshComplete();
		         }
				break;
			}
		}else {
			CommonUtils.getMyToast(context, "无法连接到服务器");
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int current) {


	}

	@Override
	public void onPreExecute(int taskType) {
		// Shows the progress dialog before each task, but only when progressEnabled is set.
		if(progressDialog != null) {
			if(progressEnabled)
				progressDialog.show();
		}
	}
	

}
