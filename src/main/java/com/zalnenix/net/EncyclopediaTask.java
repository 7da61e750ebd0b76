/*
 * Sends encyclopedia and push-message requests in the background: the taskType given to the
 * constructor selects the endpoint and fields in doRequest, the POST body comes back as a string,
 * and the AsyncCallback receives it with the taskType. Several cases send AppConfig.cachedUserId,
 * so they depend on it having been loaded at start-up.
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

public class EncyclopediaTask extends AsyncTask<String, Integer, String> {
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
	public EncyclopediaTask(Context context,AsyncCallback callback,int taskType){
		super();
		this.context=context;
		this.callback = callback;
		this.taskType = taskType;
	}
	
	/**执行请求并获取结果*/
	protected String doRequest(String... params) {
		this.params = CommonUtils.getGlobalParams();
		switch (taskType) {
		case 0:{//百科首页
			url="http://api.shop.example/Encyclopedias.html";
		}
			break;
		case 1:{//百科知识库
			// The user id is sent only when params[0] is exactly "me"; any other value, including
			// null, leaves it out, while params[1] is still required as the page number.
			if ("me".equals(params[0])) {
				this.params.put("userid", AppConfig.cachedUserId);
			}
			
			this.params.put("page", params[1]);
			this.params.put("rows","8");
			url="http://api.shop.example/Question!mumClassroom.html";
		}
            break;
		case 16407:{//推送消息的点击数
			this.params.put("id", params[0]);
			url="http://api.shop.example/Encyclopedias!pushClick.html";
		}
		break;
		case 16406:{//获取推送消息
			this.params.put("userid", AppConfig.cachedUserId);
			url="http://api.shop.example/Encyclopedias!pushMessage.html";
		}
		break;
		// Same "me" filtering and eight-row paging as case 1, against a different endpoint.
		case 16409: {
			// 我的百科列表
			if ("me".equals(params[0])) {
				this.params.put("userid", AppConfig.cachedUserId);
			}

			this.params.put("page", params[1]);
			this.params.put("rows", "8");
			url = "http://api.shop.example/Myencyclopedia!index.html";
		}
		break;
		case 16416:{//点赞收藏
			this.params.put("id", params[0]);
			this.params.put("userful", params[1]);
			url="http://api.shop.example/Myencyclopedia!Userful.html";
		}
		break;
		default:
			break;
		}
		
		// On IOException the callback receives an empty string.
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
		if (callback != null) {
			// The callback gets the taskType so one listener can tell apart several concurrent
			// tasks.
			callback.onPreExecute(taskType);
		}
	}
}
