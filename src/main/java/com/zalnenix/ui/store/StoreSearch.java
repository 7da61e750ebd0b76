/*
 * Lists stores near a position passed in by the launching Intent and opens the route map for a
 * tapped store. onCreate builds the list and adapter first, then starts a StoreTask with the lat
 * and lon extras. The task reports back through onPostExecute, which parses the JSON reply and
 * appends the stores to the list the adapter already shows. A tapped row sends that store and the
 * same coordinates to StoreRoute as a single launch.
 */
package com.zalnenix.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.adapter.StoreAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.StoreTask;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.pojo.active.StoreRusult;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

public class StoreSearch extends ChildActivity implements
		AdapterView.OnItemClickListener, AsyncCallback {

	private Context context;
	private ArrayList<StoreInfo> stores;
	private ListView listView;
	private StoreAdapter storeAdapter;
	private String latitude;
	private String longitude;

	{
		this.context = this;
		this.stores = new ArrayList<StoreInfo>();
		this.latitude = "";
		this.longitude = "";
	}

	private void requestStores() {
		Intent intent = getIntent();
		this.latitude = intent.getStringExtra("lat");
		this.longitude = intent.getStringExtra("lon");
		// The request is skipped when either extra is an empty string; the coordinates go to the
		// task in latitude, longitude order.
		if (!"".equals(latitude) && !"".equals(longitude)) {
			new StoreTask(context, this, 4129)
					.execute(new String[] { latitude, longitude });
		}
	}

	private void initList() {
		this.listView = (ListView) this.findViewById(R.id.lv);
		this.listView.setOnItemClickListener(this);
		this.storeAdapter = new StoreAdapter(context, this.stores,
				displayOptions);
		this.listView.setAdapter(this.storeAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_store);
		initTitleBar(R.string.store_check_nearby);
		showTitle(false, true, false, false, false);

		// initList must run before requestStores so the adapter exists before a reply can arrive.
		this.initList();
		this.requestStores();
	}

	@Override
	protected void onDestroy() {
		if (stores != null) {
			stores.clear();
			stores = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 查看地图
		Intent intent = new Intent(this, StoreRoute.class);
		intent.putExtra("type", "single");
		// StoreRoute uses these search coordinates both as its current location and as the route
		// start.
		intent.putExtra("store_data", stores.get(position));
		intent.putExtra("lat", latitude);
		intent.putExtra("lon", longitude);
		startActivity(intent);
	}

	@Override
	public void onPreExecute(int requestType) {

	}

	@Override
	public void onProgressUpdate(int requestType, int progress) {

	}

	@Override
	public void onPostExecute(int requestType, String result) {
		CommonUtils.showLogs(result);
		// stores is null once the screen is destroyed
		if (!"".equals(result) && stores != null) {
			// Any failure while parsing or reading the reply, including malformed JSON or a null
			// result object, shows a maintenance toast instead of ending the screen.
			try {
				StoreRusult data = gson.fromJson(
						result, StoreRusult.class);
				ArrayList<StoreInfo> storeData = data.getResults();
				if (storeData != null && storeData.size() > 0) {
					this.stores.addAll(storeData);
					storeAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		}
	}

}
