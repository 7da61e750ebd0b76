/*
 * Shows a pull-to-refresh list of activities and uses two radio buttons to switch between that
 * list and a web fragment found in the host activity. onActivityCreated wires the views, finds the
 * web fragment and requests the current activity page (code 4130). The nearby button starts a
 * location client with locationListener. A store response (code 4129) opens a route screen for its
 * first store, using the latitude and longitude fields. All responses arrive in onPostExecute,
 * where an empty result string counts as a connection failure.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zalnenix.R;
import com.zalnenix.adapter.ActiveAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.StoreTask;
import com.zalnenix.pojo.active.ActiveRes;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.pojo.active.StoreRusult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.store.StoreActivity;
import com.zalnenix.ui.store.StoreRoute;
import com.zalnenix.util.CommonUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class StoreFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AsyncCallback {
    FragmentActivity activity;
    PullToRefreshListView listView;
    /**
     * Shared with the adapter, which shows the changes after notifyDataSetChanged.
     */
    ArrayList<ActiveRes.ActiveInfo> activeList = new ArrayList<ActiveRes.ActiveInfo>();
    /**
     * Page sent with each activity request. It is reset to 1 when a response replaces the list.
     */
    int pageNumber = 1;
    private View rootView;
    private RadioButton activeRadio;
    private RadioButton motherRadio;
    private RelativeLayout storeLayout;
    private Button checkAllButton;
    private ActiveAdapter adapter;
    private LinearLayout emptyView;
    private String type = "new";
    /**
     * Set when an activity page comes back empty, since there is no short-page check here.
     */
    boolean noMoreData = false;
    /**
     * Looked up by id in the host activity's fragment manager, and hidden or shown by
     * onCheckedChanged.
     */
    public Fragment webFragment;
    /**
     * A new client replaces this on each nearby tap, and onDestroy stops the latest one.
     */
    public LocationClient locationClient;
    StoreLocationListener locationListener = new StoreLocationListener(this);
    private Button nearbyButton;

    /**
     * Passed to the route screen as "lat" with a 4129 response, and stays empty unless assigned.
     */
    String latitude = "";

    String longitude = "";
    BDLocation location;
    /**
     * A value of 0 makes the next activity response clear the list before adding. loadActivities
     * is the only method in this class that sets it.
     */
    private int loadState;

    private void initViews() {
        emptyView = (LinearLayout) rootView.findViewById(R.id.nocontent);
        storeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_store);
        activeRadio = (RadioButton) rootView.findViewById(R.id.radio_active);
        motherRadio = (RadioButton) rootView.findViewById(R.id.radio_motherq);
        checkAllButton = (Button) rootView.findViewById(R.id.btn_check_all);


        nearbyButton = (Button) rootView.findViewById(R.id.loc_nearby);

        checkAllButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        activeRadio.setOnCheckedChangeListener(this);
        motherRadio.setOnCheckedChangeListener(this);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new StoreRefreshListener(this));
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(new StoreActiveItemClickListener(this));
        ListView content = listView.getRefreshableView();
        content.setSelector(new ColorDrawable(Color.TRANSPARENT));
        registerForContextMenu(content);
        adapter = new ActiveAdapter(getActivity(), activeList,
                displayOptions);
        content.setAdapter(adapter);

    }

    /**
     * Must run before loadActivities, because its setChecked call can fire onCheckedChanged, which
     * passes webFragment to hide().
     */
    private void findWebFragment() {
        webFragment = getActivity().getSupportFragmentManager().findFragmentById(
                R.id.fragment_web);


    }

    /**
     * Checking the activity radio shows the list and hides the web fragment, and loadState 0 makes
     * the response replace any old items.
     */
    private void loadActivities() {
        activeRadio.setChecked(true);
        loadState = 0;
        new StoreTask(activity, this, 4130)
                .execute(String.valueOf(pageNumber));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        rootView = getView();
        initViews();

        findWebFragment();
        loadActivities();

    }


    /**
     * Recolors whichever button changed, then picks visibility from which radio is checked. When
     * the selection moves, the unchecked and checked callbacks both reach the same final state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            buttonView.setTextColor(getResources().getColor(R.color.white));
        } else {

            buttonView.setTextColor(getResources().getColor(R.color.gray));

        }
        if (activeRadio.isChecked()) {

            storeLayout.setVisibility(View.VISIBLE);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .hide(webFragment).commit();
        } else if (motherRadio.isChecked()) {
            storeLayout.setVisibility(View.GONE);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .show(webFragment).commit();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_check_all:
                startActivity(new Intent(getActivity(), StoreActivity.class));
                break;

            case R.id.loc_nearby:

                // The options turn GPS on, ask for bd09ll coordinates and request a fix every 1000
                // ms until the client is stopped.
                locationClient = new LocationClient(getActivity());
                locationClient
                        .registerLocationListener(locationListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setScanSpan(1000);
                locationClient.setLocOption(option);
                locationClient.start();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_active, container, false);
    }

    @Override
    public void onDestroy() {
        // Only a started client is stopped, and none exists if nearby was never tapped.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPostExecute(int requestCode, String result) {
        // The dialog is tied to the activity request and needsRefresh, matching onPreExecute.
        if (requestCode == 4130 && progressDialog != null && needsRefresh) {
            progressDialog.cancel();
        }
        if (!"".equals(result)) {
            CommonUtils.showLogs(result);
            switch (requestCode) {
                case 4130: {
                    try {
                        ActiveRes activeRes = gson.fromJson(result,
                                ActiveRes.class);


                        // The list is cleared only after the new page has parsed. For example, a
                        // refresh that returns 3 items leaves exactly those 3.
                        if (loadState == 0 && activeList.size() > 0) {
                            activeList.clear();
                            pageNumber = 1;
                        }
                        if (activeRes.getResults().size() > 0) {
                            activeList.addAll(activeRes.getResults());

                            adapter.notifyDataSetChanged();

                            listView.onRefreshComplete();

                        } else if (!noMoreData) {
                            // An empty page sets noMoreData and ends the refresh once, and later
                            // empty pages change nothing.
                            noMoreData = true;

                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                        if (activeList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        CommonUtils.getMyToast(activity,
                                "服务器维护中");
                        listView.onRefreshComplete();
                    }
                    break;
                }
                case 4129:

                    try {
                        StoreRusult storeResult = gson.fromJson(
                                result, StoreRusult.class);

                        ArrayList<StoreInfo> stores = storeResult
                                .getResults();
                        // A missing or empty store list shows the no-store toast instead of
                        // opening the route.
                        if (stores != null && stores
                                .size() > 0) {
                            Intent routeIntent = new Intent(getActivity(), StoreRoute.class);
                            // Only the first store is sent, marked "single", together with the
                            // saved coordinates.
                            routeIntent.putExtra("store_data", stores.get(0));
                            routeIntent.putExtra("type", "single");
                            routeIntent.putExtra("lat", latitude);
                            routeIntent.putExtra("lon", longitude);
                            startActivity(routeIntent);
                        } else {
                            CommonUtils
                                    .getMyToast(activity,
                                            "附近没有门店");

                        }

                    } catch (Exception e) {
                        CommonUtils.getMyToast(activity,
                                "系统维护中...");

                    }

                    break;
            }
        } else {
            // An empty result counts as a connection failure, so a toast is shown and the refresh
            // is stopped.
            CommonUtils.getMyToast(activity, "无法连接到服务器");
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPreExecute(int requestCode) {
        if (requestCode == 4130 && progressDialog != null && needsRefresh) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int requestCode, int progress) {

    }

    @Override
    public void onStop() {

        super.onStop();
    }


}
