/*
 * Sends shopping-mall requests in the background (product lists and categories, cart operations,
 * settlement, order placement, ads and messages) using the same flow as the other task classes:
 * taskType chooses the endpoint and fields in doRequest, the posted response comes back as a
 * string, and the AsyncCallback receives it with the taskType. Cart, settlement and order cases
 * take the user from AppConfig.cachedUserId, while the message cases take the account from
 * params[0].
 */
package com.zalnenix.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.http.HttpUtil;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 
 * <商城任务类>
 */
public class ShopTask extends AsyncTask<String, Integer, String> {


	/**请求链接*/
	private String url = "";
	/**响应结果*/
	private String result = "";
	/** 请求参数*/
	private Map<String, String> params = null;
	/**回调接口*/
	private AsyncCallback callback;
	/**任务类型*/
	private int taskType;
	/**用于接收传入的Activity的引用*/
	private Context context;
	
	/**支持传入Activity和回调接口的构造方法*/
	public ShopTask(Context context,AsyncCallback callback,int taskType){
		super();
		this.context=context;
		this.callback = callback;
		this.taskType = taskType;
	}
	
	/**执行请求并获取结果*/
	protected String doRequest(String... params) {
		this.params = CommonUtils.getGlobalParams();
		switch (taskType) {
		case 4101://跨境商品信息
			// params[1] must be an integer string: for ("123","0") both barcode=123 and gid=123
			// are sent, for ("123","1") only gid=123; a non-numeric value throws
			// NumberFormatException on the background thread.
			if (Integer.parseInt(params[1]) == 0) {
					this.params.put("barcode", params[0]);
			}
			this.params.put("gid", params[0]);
			url="http://api.shop.example/Main!GoodsList.html";
			break;
		
		case 4104:	//商品分类
		url="http://api.shop.example/shoppingmall!GetGoodsType.html";
		break;
		case 16390://获取购物车物品数量
			this.params.put("userid",AppConfig.cachedUserId);
			url="http://api.shop.example/shoppingcart!getShoppingCartGoodsCount.html";
			break;
		case 4112://根据条件获取商品
			this.params.put("sortord",params[0]);
			this.params.put("type",params[1]);
			this.params.put("orderasc",params[2]);
			this.params.put("page",params[3]);
			// Eight rows per page; sort, type and ascending flag come from params[0] to params[2]
			// and the page from params[3].
			this.params.put("rows","8");
			url="http://api.shop.example/shoppingmall!getgoodslist.html";
			CommonUtils.showLogs(this.params.toString());
			break;
		// Same endpoint and fields as case 4113 in OrderTask.
		case 4113://获取地址
			this.params.put("userid",AppConfig.cachedUserId);
			url = "http://api.shop.example/Recipientsaddress!Getrecipientadress.html";
			break;
		case 4114://添加到跨境购物车
			this.params.put("userid",AppConfig.cachedUserId);
			this.params.put("goodscode",params[0]);
			this.params.put("stylenumber",params[1]);
			this.params.put("goodstype",params[2]);
			this.params.put("photoaddress",params[3]);
			this.params.put("brandcode",params[4]);
			this.params.put("unitprice",params[5]);
			// Adding to the cart needs eight strings, in the order goodscode, stylenumber,
			// goodstype, photoaddress, brandcode, unitprice, qty and promotionsactivitycode.
			this.params.put("qty",params[6]);
			this.params.put("promotionsactivitycode",params[7]);
			url="http://api.shop.example/Shoppingcart!addShoppingCart.html";
			break;
		case 16391://结算
			this.params.put("userid",AppConfig.cachedUserId);
			this.params.put("selectgoods",params[0]);
			this.params.put("provice",params[1]);
			this.params.put("city",params[2]);
			this.params.put("area",params[3]);
			this.params.put("sheet",params[4]);
			this.params.put("receiveaddress",params[4]);
			this.params.put("couponseprice",params[5]);
			this.params.put("usercouponsid",params[6]);
			url="http://api.shop.example/order!settlement.html";
			break;
		case 4115://购物车列表
			this.params.put("userid",AppConfig.cachedUserId);
			url = "http://api.shop.example/Shoppingcart!index.html";
			break;
		case 4116://购物车删除商品
			this.params.put("ids",params[0]);
			this.params.put("userid",AppConfig.cachedUserId);
			url="http://api.shop.example/Shoppingcart!removeShoppingCart.html";
			break;
		// Cases 16389 and 16401 build the same request from twelve strings, params[0] to
		// params[11], to one endpoint, differing only in the fixed pay value.
		case 16389://确认下订单
			this.params.put("userid",AppConfig.cachedUserId);
			this.params.put("selectgoods",params[0]);
			this.params.put("coupons",params[1]);
			this.params.put("orderamount",params[2]);
			this.params.put("provice",params[3]);
			this.params.put("city",params[4]);
			this.params.put("area",params[5]);
			this.params.put("receiveaddress",params[6]);
			this.params.put("recipient",params[7]);
			this.params.put("phone",params[8]);
			this.params.put("postcode",params[9]);
			this.params.put("credits",params[10]);
			this.params.put("clientremark",params[11]);
			this.params.put("pay","Alipay");
			CommonUtils.showLogs(this.params.toString());
			url="http://api.shop.example/order!placeOrder.html";
			break;
		case 16401://微支付订单
			this.params.put("userid",AppConfig.cachedUserId);
			this.params.put("selectgoods",params[0]);
			this.params.put("coupons",params[1]);
			this.params.put("orderamount",params[2]);
			this.params.put("provice",params[3]);
			this.params.put("city",params[4]);
			this.params.put("area",params[5]);
			this.params.put("receiveaddress",params[6]);
			this.params.put("recipient",params[7]);
			this.params.put("phone",params[8]);
			this.params.put("postcode",params[9]);
			this.params.put("credits",params[10]);
			this.params.put("clientremark",params[11]);
			this.params.put("pay","WeChat");
			url="http://api.shop.example/order!placeOrder.html";
			break;
		case 16404://获取广告
			// Ads need no fields beyond the global ones.
			url="http://api.shop.example/Ad!index.html";
			break;
		case 16405:// 消息列表
			this.params.put("useraccount", params[0]);
			url = "http://api.shop.example/MessageList!MessageList.html";
			break;
		case 16408: //消息阅读
			this.params.put("useraccount", params[0]);
			// The key keeps its brackets as written; params[1] is sent as a single string under
			// it.
			this.params.put("messageID[]", params[1]);
			CommonUtils.showLogs(this.params.toString());
			url="http://api.shop.example/MessageList!changeRead.html";
			break;
		case 16417://获取未读消息数量
			this.params.put("useraccount", params[0]);
			url = "http://api.shop.example/MessageList!unreadNumber.html";
			break;
		case 34952://查询微信订单信息
			// Looks up an order by code for the current user; params[0] is the order code.
			this.params.put("ordercode", params[0]);
			this.params.put("userid", AppConfig.cachedUserId);
			url = "http://api.shop.example/Weixin!orderinfo.html";
			break;
		default:
			break;
		
		}
	
		// An IOException yields an empty string, so callbacks see "" instead of an error.
		try {
			result = HttpUtil.doPost(url, this.params, "UTF-8");
			}
		catch (IOException e) {
			result = "";
		}
		return result;
	}
	@Override
	protected String doInBackground(String... params) {
		return doRequest(params);
	}
	
	/**分发结果*/
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// Without a callback the result is simply dropped.
		if (callback != null) {
			callback.onPostExecute(taskType, result);
		}
	}
	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the UI thread before doInBackground, so the callback can prepare
		// its UI for this taskType.
		if (callback != null) {
			callback.onPreExecute(taskType);
		}
	}
}
