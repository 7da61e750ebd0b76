/*
 * Requests store data from the shop API in the background and passes the raw body, or an empty
 * string on an IOException, to the listener with the request type. postRequest adds the fields the
 * chosen request type needs to the global parameters and posts them. AsyncTask calls it between
 * the listener's onPreExecute and onPostExecute callbacks.
 */
package com.zalnenix.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnenix.http.HttpUtil;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

public class StoreTask extends AsyncTask<String, Integer, String> {
	
	private Context context;
	
	private AsyncCallback listener;
	
	private int requestType;
	
	
	/** 请求地址 */
	private String requestUrl = "";
	
	private String response = "";
	
	/** HTTP POST请求参数 */
	private Map<String,String> requestParams = null;

	
	public StoreTask(Context context, AsyncCallback listener, int requestType) {
		this.context = context;
		this.listener = listener;
		this.requestType = requestType;
	}
	
	
	/** 发送网络请求 */
	protected String postRequest(String... args) {
		requestParams = CommonUtils.getGlobalParams();
		
		switch (requestType) {
		    //商店地址
			case 4129:
				// args[0] and args[1] are sent as plat and plng; the store list case sends only
				// the global parameters.
				requestParams.put("plat", args[0]);
				requestParams.put("plng", args[1]);
			    requestUrl = "http://api.shopapp.example/store!storemap.html";
				break;
				
			//商店列表
			case 4130:
				requestUrl = "http://api.shopapp.example/Store!index.html";
				break;
		 }
		
		try {
			// Runs on the worker thread and blocks until the server answers or an exception is
			// thrown.
			response = HttpUtil.doPost(requestUrl, requestParams, "UTF-8");
		} catch (IOException e) {
			response = "";
		}
		
		return response;
	}
	
	
	/** 获取网络请求返回结果，并回调 */
	protected void deliverResult(String result) {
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
