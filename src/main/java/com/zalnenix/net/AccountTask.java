/*
 * Performs account and search HTTP calls off the UI thread: the constructor fixes a taskType,
 * doRequest picks the endpoint and form fields for it, posts them with HttpUtil.doPost and returns
 * the body, and the AsyncCallback receives that body with the same taskType. onPreExecute notifies
 * the callback before the background work starts, and each instance serves one request, as an
 * AsyncTask executes only once.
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

/***
 * 
 *         <账户任务类>
 */
public class AccountTask extends AsyncTask<String, Integer, String> {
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
	private Context context;

	/**支持传入Activity和回调接口的构造方法*/
	public AccountTask(Context context, AsyncCallback callback, int taskType) {
		super();
		this.context = context;
		this.callback = callback;
		this.taskType = taskType;
	}

	/**执行请求并获取结果*/
	protected String doRequest(String... params) {
		// Fields are added to the map from CommonUtils.getGlobalParams, and each case reads params
		// by fixed position, so the caller must pass enough strings, for example five for
		// registration (indices 0 to 4).
		this.params = CommonUtils.getGlobalParams();
		switch (taskType) {
		case 0://获取注册码
			url="http://api.shop.example/Registration!vcode.html";
			this.params.put("telphone",params[0]);
			this.params.put("type",params[1]);

			break;
		case 16386://忘记密码获取验证码
			url="http://api.shop.example/Login!forget_password.html";
			this.params.put("telphone",params[0]);
			this.params.put("vcode",params[1]);
			break;
		case 4103:	//注册
			url="http://api.shop.example/Registration!index.html";
			this.params.put("telphone",params[0]);
			this.params.put("password",params[1]);
			this.params.put("rpassword",params[2]);
			this.params.put("vcode",params[3]);
			this.params.put("invitecode",params[4]);
			// This is the only case that reads context, to attach the device id.
			this.params.put("deviceinfo",CommonUtils.getPhoneID(context));
			break;
		case 4102:	//登录
			url="http://api.shop.example/login!login.html";
			this.params.put("username",params[0]);
			this.params.put("password",params[1]);
			this.params.put("pushappid",AppConfig.pushAppId);
			this.params.put("channeluserid",AppConfig.pushChannelUserId);
			this.params.put("channelId",AppConfig.pushChannelId);
			this.params.put("device","android");
			CommonUtils.showLogs("---"+AppConfig.pushAppId+"---"+AppConfig.pushChannelUserId+"---"+AppConfig.pushChannelId);

			break;
		case 16387://忘记密码-重置密码
		    url="http://api.shop.example/Login!reset_password.html";
		    this.params.put("userid",params[0]);
		    this.params.put("password",params[1]);
		    break;
		case 4099://商品库搜索
			url="http://api.shop.example/search!index.html";
			this.params.put("page",params[0]);
			// Both search cases fix the page size at eight; the page number comes from params[0]
			// here and from params[2] in keyword search.
			this.params.put("rows","8");
			break;
		case 4098://搜索
			url="http://api.shop.example/Search!searchkeywrods.html";
			this.params.put("keywords",params[0]);
			this.params.put("sortord",params[1]);
			this.params.put("page",params[2]);
			this.params.put("rows","8");
			break;
		case 39321://检查版本更新
			url="http://api.shop.example/Upgrade!UpgradeAndroid.html";
			// The version check sends only the global fields.
			break;
		case 4132://获取条码商品信息
			url="http://api.shop.example/Search!SearchKeyWrods.html";
			this.params.put("barcode",params[0]);
			break;
		default:
			break;
		}

		// An IOException becomes an empty string instead of propagating, so callbacks must treat
		// "" as a failed request; other exceptions still escape doInBackground.
		try {
			result = HttpUtil.doPost(url, this.params, "UTF-8");
		} catch (IOException e) {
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
			callback.onPreExecute(taskType);
		}
	}
}
