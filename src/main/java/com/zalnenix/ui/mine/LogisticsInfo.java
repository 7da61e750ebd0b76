/*
 * Shows delivery tracking for one order. The goods header is filled from the parcelable extra
 * info. The string extra orderid, unless it is empty, is sent as OrderTask 4133. A reply with
 * RstBoot 成功 has its Results text parsed with Gson into LogisInfo, which supplies the courier
 * name, the waybill number, the logo and the trace entries copied into traceList for the adapter.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.LogisAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.LogisInfo;
import com.zalnenix.pojo.mine.LogisInfo.SingleInfo;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息
 * 
 */
public class LogisticsInfo extends ChildActivity implements AsyncCallback
{
	private Context context = this;
	private ListView logisticsList; //物流列表
	private ImageView goodsImage; //商品logo
 	private ImageView expressLogo; //快递公司logo
	private TextView expressNameText; //快递公司名
	private TextView orderNumberText; //运单编号
	private TextView goodsNameText,newPriceText,oldPriceText,goodsNumText;
	/**
	 * Shared with LogisAdapter; changes appear once notifyDataSetChanged is called.
	 */
	private ArrayList<SingleInfo> traceList = new ArrayList<SingleInfo>(); //物流信息
	private LogisAdapter adapter;
	private String orderId = "";
	private OrderGoods orderGoods;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_logistics);	
		this.initTitleBar(R.string.logisticsinfo);
		this.showTitle(false, true, false, false, false);
		bindViews();
		loadOrderData();
	}
	
	/**
	 * 控件绑定
	 */
	private void bindViews()
	{
		logisticsList = (ListView) findViewById(R.id.logis_lv);
		
		//订单信息
		goodsImage = (ImageView) findViewById(R.id.goods_img);
		expressLogo = (ImageView) findViewById(R.id.kdid);
		expressNameText = (TextView) findViewById(R.id.logis_name);
		orderNumberText = (TextView) findViewById(R.id.logis_num);
		goodsNameText = (TextView) findViewById(R.id.goodsname);
		newPriceText = (TextView) findViewById(R.id.newprice);
		oldPriceText = (TextView) findViewById(R.id.oldprice);
		goodsNumText = (TextView) findViewById(R.id.goodsnum);
		
		//物流信息列表
		adapter = new LogisAdapter(context,
				traceList,displayOptions);
		logisticsList.setAdapter(adapter);
	}
	
	/**
	 * 装载商品信息
	 */
	private void loadOrderData()
	{
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		orderGoods = intent.getParcelableExtra("info");
		// The header is filled only when the parcelable extra exists; the tracking request below
		// does not depend on it.
		if(orderGoods != null)
		{
			ImageLoader.getInstance().displayImage(orderGoods.getPhotoaddress(),
					goodsImage, displayOptions);
			goodsNameText.setText(orderGoods.getGoodsname());
			newPriceText.setText("¥"+orderGoods.getNewprice());
			oldPriceText.setText("¥"+orderGoods.getOriginalprice());
			// setFlags replaces the paint's existing flags instead of adding to them.
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsNumText.setText("x"+orderGoods.getQty());
		}
		// Only the empty string stops the request.
		if(!"".equals(orderId))
		{
			//发送请求
			OrderTask logisTask = new OrderTask(context,
					LogisticsInfo.this, 4133);
			// The order id is the task's only argument.
			logisTask.execute(orderId);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// The list is cleared and nulled here; a response arriving later is dropped in
		// onPostExecute.
		if(traceList != null)
		{
			traceList.clear();
			traceList = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onPreExecute(int taskId) 
	{
		if(progressDialog != null)
		{
			progressDialog.show();
		}
	}

	@Override
	public void onPostExecute(int taskId, String results) 
	{
		if(progressDialog != null)
		{
			progressDialog.cancel();
		}
		CommonUtils.showLogs(results);
		if(!"".equals(results) && traceList != null)
		{
			try
			{
				JSONObject obj = new JSONObject(results);
				// A missing RstBoot key throws JSONException and shows the maintenance toast.
				String rspCode = obj.getString("RstBoot");
				// Any other status leaves the screen as it is and shows no message.
				if("成功".equals(rspCode))
				{
					String data = obj.getString("Results");
					LogisInfo info = gson.fromJson(data,LogisInfo.class);
					// Old entries are dropped so a repeated reply replaces the trace instead of
					// doubling it.
					if(traceList.size() > 0)
					{
						traceList.clear();
					}
					
					if(info != null)
					{
						// The courier details are shown even when the trace itself is empty.
						expressNameText.setText(info.getExpressagename());
						orderNumberText.setText("运单编号："+info.getLogisticssingle());
						ImageLoader.getInstance().displayImage(info.getExpressagelogo(),
								expressLogo,displayOptions);
						// A null or empty trace leaves the list empty and shows a toast instead.
						if(info.getLogisticssingleinfo() != null && info.getLogisticssingleinfo().size() > 0)
						{
							traceList.addAll(info.getLogisticssingleinfo());
							adapter.notifyDataSetChanged();
						}
						else
						{
							CommonUtils.getMyToast(context, "暂无物流信息");
						}
					}
				}
			}
			catch (JSONException e) 
			{
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int progress) 
	{
	
	}
}
