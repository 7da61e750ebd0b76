/*
 * Lists stores fetched by a background StoreTask and starts location updates when a store is
 * tapped. onCreate builds the list over storeList, sends the request, then configures the location
 * client without starting it. The task reports through onPreExecute and onPostExecute, which show
 * and cancel the progress dialog, append the parsed stores to storeList and refresh the adapter. A
 * tap records the position, registers the listener and starts the client; onDestroy empties the
 * list and stops the client if it runs.
 */
package com.zalnenix.ui.store;

import android.content.Context;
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
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

/**
 * 店铺列表
 *
 */

public class StoreActivity extends ChildActivity implements AdapterView.OnItemClickListener, AsyncCallback {

    Context context = this;
    private ListView listView;
    ArrayList<StoreInfo> storeList = new ArrayList<>();
    private StoreAdapter storeAdapter;

    String latitude = "", longitude = "";
    BDLocation currentLocation;

    /**
     * Position of the last tapped row; stays 0 until the first tap.
     */
    int selectedPosition = 0;

    // Location
    public LocationClient locationClient;
    /**
     * Registered on each tap and unregistered in onDestroy only while the client is started.
     */
    StoreLocationListener locationListener = new StoreLocationListener(this);

    /**
     * 请求店铺列表信息，参数作为保留
     */
    private void requestStores() {
        // Task id 4129 is passed back to every callback; both string parameters are sent empty.
        new StoreTask(context, this, 4129).execute(new String[]{"", ""});
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.lv);
        listView.setOnItemClickListener(this);

        // onPostExecute appends to storeList and then calls notifyDataSetChanged on this adapter
        // to show the new rows.
        storeAdapter = new StoreAdapter(context, storeList, displayOptions);
        listView.setAdapter(storeAdapter);
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        // No listener and no start here; both happen when a row is tapped.
        locationClient.setLocOption(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_store);
        initTitleBar(R.string.store_check_all);
        showTitle(false, true, false, false, false);
        initList();
        requestStores();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        if (storeList != null) {
            storeList.clear();
            // With the list nulled, any response that arrives later skips parsing in
            // onPostExecute.
            storeList = null;
        }
        if(locationClient != null && locationClient.isStarted()){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //request location
        selectedPosition = position;
        // Each tap registers the listener again and calls start, so location updates only begin
        // after the first tap.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void onProgressUpdate(int taskId, int progress) {

    }

    @Override
    public void onPostExecute(int taskId, String result) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        CommonUtils.showLogs(result);
        // An empty response is ignored quietly and the list stays as it was; after destroy,
        // with storeList null, so is any response.
        if (!"".equals(result) && storeList != null) {

            try {
                // Malformed JSON or a null storeResult falls into the catch and shows the
                // maintenance toast.
                StoreRusult storeResult = gson.fromJson(result, StoreRusult.class);
                ArrayList<StoreInfo> storeInfoList = storeResult.getResults();
                if (storeInfoList != null && storeInfoList.size() > 0) {
                    // Results are appended to the existing entries, so a second response adds its
                    // stores after the first ones.
                    storeList.addAll(storeInfoList);
                    storeAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                //fault tolerence
                CommonUtils.getMyToast(context, "系统维护中...");
            }
        }
    }

    @Override
    public void onPreExecute(int taskId) {

        // progressDialog comes from the parent class; when it is null no dialog is shown while the
        // task runs.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
