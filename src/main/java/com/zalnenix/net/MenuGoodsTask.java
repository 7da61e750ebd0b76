/*
 * Fetches menu, goods list, special-offer and message data from the shop API in the background.
 * The request type chosen at construction selects the endpoint and extra fields in postRequest.
 * Every case then shares one POST of the global parameters plus those fields, and the body goes to
 * the listener tagged with the same request type. An IOException yields an empty string instead of
 * a body.
 */
package com.zalnenix.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnenix.http.HttpUtil;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 获取菜单数据及其相关信息
 **/
public class MenuGoodsTask extends AsyncTask<String, Integer, String> {
	
	private Context context;
	
	private AsyncCallback listener;
	
	private int requestType;
	
	
	/** 请求地址 */
	private String requestUrl = "";
	
	private String response = "";
	
	/** HTTP POST请求参数 */
	private Map<String,String> requestParams = null;

	
	public MenuGoodsTask(Context context, AsyncCallback listener, int requestType) {
		this.context = context;
		this.listener = listener;
		this.requestType = requestType;
	}
	
	
	
	/** 发送网络请求 */
	protected String postRequest(String... args) {
		// Every request starts from the global parameters; cases only add fields to them.
		requestParams = CommonUtils.getGlobalParams();
		
		// Paged cases take the page number from args while rows is fixed at "8", so the caller
		// cannot change the page size.
		switch (requestType) {
		    //一级菜单列表
			case 4096:
			    requestUrl = "http://api.shopapp.example/main!menulist.html";
				break;
				
			//二级菜单及其相关信息
			case 4097:
				// args[0] is the category name and args[1] the page number.
				requestParams.put("typename", args[0]);
				requestParams.put("page", args[1]);
				requestParams.put("rows", "8");
				requestUrl = "http://api.shopapp.example/main!menu.html";
				break; 
				
			case 4100:
				// args are sid, sort order and page, in that order.
				requestParams.put("sid", args[0]);
				requestParams.put("sortord", args[1]);
				requestParams.put("page", args[2]);
				requestParams.put("rows", "8");
				requestUrl = "http://api.shopapp.example/Main!Goods.html";
				break;
			
			//获取特价商品栏目菜单
			case 4240:
				requestUrl = "http://api.shopapp.example/Main!Spikemenu.html";
				break;
				
			//获取单个特价商品栏目的详细信息
			case 4241:
				requestParams.put("typename", args[0]);
				requestParams.put("page", args[1]);
				requestParams.put("rows", "8");
				requestUrl = "http://api.shopapp.example/Main!SpikeGoods.html";
				break;
				
			//获取单个特价商品栏目的详细信息（不带分页参数）
			case 4242:
				// Same endpoint as the case above, but no page or rows fields are sent.
				requestParams.put("typename", args[0]);
				requestUrl = "http://api.shopapp.example/Main!SpikeGoods.html";
				break;				
				
			//获取用户消息列表
			case 16407:
				requestParams.put("useraccount", args[0]);
				requestUrl = "http://api.shopapp.example/MessageList!tpoMessage.html";
				break;	
				
			//改变消息已读状态
			case 16408:
				// args[0] is the account and args[1] the message id, sent under the key
				// "messageID[]"; the full map is logged before the request.
				requestParams.put("useraccount", args[0]);
				requestParams.put("messageID[]", args[1]);
				CommonUtils.showLogs(requestParams.toString());
				requestUrl = "http://api.shopapp.example/MessageList!changeRead.html";
				break;	
			}
		
		try {
			// The single POST for all cases, run on the worker thread.
			response = HttpUtil.doPost(requestUrl, requestParams, "UTF-8");
		} catch (IOException e) {
			response = "";
		}
		
		return response;
	}
	
	
	/** 获取网络请求返回结果，并回调 */
	protected void deliverResult(String result) {
		// The base hook runs first, then the listener gets the request type with the body, or ""
		// after an IOException.
		super.onPostExecute(result);
		
		if(listener != null) {
			listener.onPostExecute(requestType, result);
		}
	}


	@Override
	protected String doInBackground(String... params) {
		return postRequest(params);
	}


	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if(listener != null) {
			listener.onPreExecute(requestType);
		}
	}
}
