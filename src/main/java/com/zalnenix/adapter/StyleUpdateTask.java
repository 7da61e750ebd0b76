/*
 * Posts a cart item change to the shop service in the background and, on success, applies it to a
 * CartItemAdapter row on the UI thread. The constructor fixes the request type, the row position
 * and, for style changes, the style name and index. execute takes one string: a quantity for type
 * 4121 or a style number for 4128. doInBackground builds the form from the global params and posts
 * it. onPostExecute checks RstBoot, then updates the row, recomputes the totals and reports
 * through the adapter's onChange.
 */
package com.zalnenix.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.zalnenix.config.AppConfig;
import com.zalnenix.http.HttpUtil;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品数量/类型更新AsyncTask
 */
class StyleUpdateTask extends AsyncTask {

	final CartItemAdapter adapter;// 购物车商品适配器

	/**
	 * Filled fresh from CommonUtils.getGlobalParams on each request, then given the user id, row
	 * id and the one changed value.
	 */
	private Map<String, String> params = null;

	private String styleName = "";

	private String url = "";

	private String response = "";

	/**
	 * 4121 sends a quantity and 4128 a style. Any other value leaves url empty, and handleResult
	 * ignores the reply.
	 */
	int requestType;

	int position;

	int styleIndex;

	public StyleUpdateTask(CartItemAdapter adapter, int requestType, int position, String styleName, int styleIndex) {
		super();
		this.adapter = adapter;
		this.requestType = requestType;
		this.position = position;
		this.styleName = styleName;
		this.styleIndex = styleIndex;
	}

	/**
	 * Runs on the background thread and reads the row id from adapter.data there, so the row at
	 * position must still exist when the task runs.
	 */
	protected String request(String... values) {
		params = CommonUtils.getGlobalParams();
		switch (requestType) {
		case 4121:
			params.put("qyt", values[0]);
			Log.e("---------" ,values[0]);
			params.put("userid", AppConfig.cachedUserId);
			params.put("id", adapter.data.get(position).getId());
			url = "http://api.shopservice.example/Shoppingcart!setShoppingCart.html";
			break;
		case 4128:
			params.put("style", values[0]);
			Log.e("---------" ,values[0]);
			params.put("userid", AppConfig.cachedUserId);
			params.put("id", adapter.data.get(position).getId());
			url = "http://api.shopservice.example/Shoppingcart!setShoppingCartStyle.html";
			break;
		default:
			break;
		}
		// An IOException gives an empty response, which handleResult treats as no change.
		try { 
			response = HttpUtil.doPost(url, params, "UTF-8");
		} catch (IOException e) {
			response = "";
		}
		return response;
	}

	/**
	 * Called from onPostExecute, so it runs on the UI thread and may touch views.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		Log.e("---------", result);
		// An empty reply, from an IO failure or an empty body, leaves the row unchanged.
		if (!"".equals(result)) {
			switch (requestType) {
			case 4121:
				try {
					JSONObject resultObj = new JSONObject(result);
					String status = resultObj.getString("RstBoot");
					// Only a RstBoot equal to the literal 成功 applies the change. Unparsable JSON
					// or a missing key throws JSONException, which is caught and ignored, so the
					// row stays as it was.
					if ("成功".equals(status)) {
						// The quantity is written before setPrice, so the recomputed price_sum and
						// price_save reported next include it.
						adapter.data.get(position).setQty(String.valueOf(adapter.cur_num));
						adapter.onChange.setItemText(String.valueOf(adapter.cur_num), position);
						adapter.setPrice();
						adapter.onChange.setPrice(String.valueOf(adapter.price_sum), String.valueOf(adapter.price_save));
					}
				} catch (JSONException e) {
				}
				break;
			case 4128:
				try {
					JSONObject resultObj = new JSONObject(result);
					String status = resultObj.getString("RstBoot");
					if ("成功".equals(status)) {
						// The chosen style's name, prices and inventory are written first, then
						// totals are recomputed and the list is redrawn to show the new style.
						adapter.data.get(position).setStylename(styleName);
						// Takes values from adapter.styles at styleIndex, the list the popup
						// showed when the style was picked.
						adapter.data.get(position).setUnitprice(adapter.styles.get(styleIndex).getNewprice());
						adapter.data.get(position).setOriginalprice(adapter.styles.get(styleIndex).getOriginalprice());
						adapter.data.get(position).setInventory(adapter.styles.get(styleIndex).getInventory());
						adapter.onChange.setItemPrice(adapter.data.get(position).getUnitprice(), 
								adapter.data.get(position).getOriginalprice(), adapter.styles.get(styleIndex).getInventory(),position);
						adapter.setPrice();
						adapter .onChange.setPrice(String.valueOf(adapter.price_sum), String.valueOf(adapter.price_save));
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] values) {
		// The arguments to execute are a String[], so the cast recovers the strings.
		return request((String[]) values);
	}

	@Override
	protected void onPostExecute(Object result) {
		// request returns a String, so this cast holds.
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
