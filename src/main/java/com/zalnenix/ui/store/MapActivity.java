/*
 * Shows store markers on a Baidu map, tracks the user's location and plans routes between two
 * nodes. onCreate builds views, map and location client, route search and geocoder, then reads the
 * store list from the intent and draws markers, so reading must come before drawing. Listener
 * objects built with this activity can reach its package-private fields such as startNode,
 * endNode, routeMode and startSource, and searchRoute dispatches on routeMode. Each successful
 * route callback clears the map, draws the first route line and redraws the store markers that the
 * clear removed.
 */
package com.zalnenix.ui.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.ui.BaseActivity;
import com.zalnenix.util.CommonUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;

/**
 * 提供店铺地图及路线规划
 */

public class MapActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

    Context context = this;
    MapView mapView;

    BaiduMap baiduMap;
    InfoWindow infoWindow;

    private LocationClient locationClient;
    /**
     * Registered with the client in initMap and unregistered in onDestroy, but only while the
     * client is still started.
     */
    public LocationReceiver locationListener = new LocationReceiver(this);
    boolean firstLocate = true;

    /**
     * Holds only the marker added last by drawStoreMarkers; each loop pass overwrites it.
     */
    private Marker storeMarker;
    private Button locateButton;
    ArrayList<StoreInfo> storeList = null;
    BDLocation currentLocation = null;
    /**
     * Recreated on every drawStoreMarkers call with a non-empty list, so it stays null when no
     * stores were passed in.
     */
    StoreNameAdapter storeNameAdapter;
    TextView popNameText, popPhoneText;
    LinearLayout searchLayout;

    private RoutePlanSearch routeSearch = null;
    GeoCoder geoCoder = null;
    RouteLine routeLine = null;
    /**
     * Set to false only by a successful reverse geocode; a failed one leaves it as it was.
     */
    boolean geocodePending = false;//记录逆解码的状态

    /**
     * Order matches the startSource values: index 0 is the user's position, index 1 a point picked
     * on the map.
     */
    String[] startOptions = new String[]{"我的位置", "从地图选取"};
    private String[] endOptions = new String[]{"从地图选取"};
    /**
     * Start and end of the route; searchRoute passes them to whichever search mode is chosen
     * without checking them.
     */
    PlanNode startNode, endNode;

    Button startButton, endButton;
    private Button searchButton, cancelButton;
    RadioButton carRadio;
    private RadioButton busRadio;
    private RadioButton footRadio;
    private RadioGroup routeModeGroup;
    /**
     * Loaded once when the activity object is built, shared by every store marker and recycled in
     * onDestroy.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.myicon);

    /**
     * Any value other than 0, 1 or 2 makes searchRoute send no search at all.
     */
    int routeMode = 0;//路由方式：分别为，0 - 自驾， 1 - 公交，2 - 步行
    int startSource = 0;//起始地来源，0 - 我的位置，1 - 地图选取

    private void initViews() {

        //定义控件
        searchLayout = (LinearLayout) findViewById(R.id.layout_map_search);

        //define radio group
        routeModeGroup = (RadioGroup) findViewById(R.id.by_group);
        carRadio = (RadioButton) findViewById(R.id.btn_by_car);
        busRadio = (RadioButton) findViewById(R.id.btn_by_bus);
        footRadio = (RadioButton) findViewById(R.id.btn_by_foot);
        routeModeGroup.setOnCheckedChangeListener(new RouteMethodListener(MapActivity.this));

        startButton = (Button) findViewById(R.id.txt_map_start);
        endButton = (Button) findViewById(R.id.txt_map_end);
        cancelButton = (Button) findViewById(R.id.btn_map_cancel);
        searchButton = (Button) findViewById(R.id.btn_map_search);
        // Each button gets its own ToolbarClickListener instance, all built with this activity.
        startButton.setOnClickListener(new ToolbarClickListener(MapActivity.this));
        endButton.setOnClickListener(new ToolbarClickListener(MapActivity.this));
        searchButton.setOnClickListener(new ToolbarClickListener(MapActivity.this));
        cancelButton.setOnClickListener(new ToolbarClickListener(MapActivity.this));

        //地图定位按钮
        locateButton = (Button) findViewById(R.id.btn_loc);
        locateButton.setOnClickListener(new LocateClickListener(MapActivity.this));


    }

    /**
     * 地图视角移动到用户当前位置
     */
    final void moveToLocation(BDLocation bdLocation) {

        // The update sets only a new center, so the zoom level stays as it is; baiduMap must
        // already be set by initMap.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(
                new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        baiduMap.animateMapStatus(update);

    }

    /**
     * 初始化路由检索与逆地址解析
     */
    private void initRouteSearch() {

        //定义路由检索
        routeSearch = RoutePlanSearch.newInstance();
        // Route results come back through this activity's onGetDrivingRouteResult,
        // onGetTransitRouteResult and onGetWalkingRouteResult.
        routeSearch.setOnGetRoutePlanResultListener(this);

        //逆地址解析
        geoCoder = GeoCoder.newInstance();
        // Reverse geocode results arrive in onGetReverseGeoCodeResult; forward geocode results go
        // to the empty onGetGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 读取店铺信息
     */
    private void readStoreList() {
        // Stays null when the intent has no store_data extra, and drawStoreMarkers then draws
        // nothing.
        storeList = getIntent().getParcelableArrayListExtra("store_data");
    }

    /**
     * 初始化地图与绑定各种事件
     */
    private void initMap() {

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();//获取地图控制器

        //处理店铺标记点击事件
        baiduMap.setOnMarkerClickListener(new StoreMarkerClickListener(MapActivity.this));
        //地图点击事件
        baiduMap.setOnMapClickListener(new MapClickListener(MapActivity.this));

        //开启定位功能
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        // The listener is registered before start so the first fix already reaches it.
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//激活GPS
        // Fixes are given in bd09ll, Baidu's own latitude and longitude system.
        option.setCoorType("bd09ll");
        // With a 1000 ms span the client keeps reporting a fix every second until it is stopped in
        // onDestroy.
        option.setScanSpan(1000); //设置定位间隔1秒
        locationClient.setLocOption(option);

        locationClient.start();
    }

    /**
     * 绘制店铺标记点
     */
    private void drawStoreMarkers() {

        // Null or empty list draws nothing and leaves storeNameAdapter unset.
        if (storeList != null && storeList.size() > 0) {

            // A fresh adapter is built on each call, including the redraws after every successful
            // route search.
            storeNameAdapter = new StoreNameAdapter(MapActivity.this);
            int len = storeList.size();
            for (int i = 0; i < len; i++) {
                // Latitude and longitude arrive as strings; a non-numeric value throws
                // NumberFormatException and a null one NullPointerException, ending the loop
                // early.
                LatLng latLng = new LatLng(Double.parseDouble(storeList.get(i).getLatitude()),
                        Double.parseDouble(storeList.get(i).getLongitude()));
                // zIndex follows list position, so where markers overlap a later store is drawn
                // above an earlier one.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng).icon(markerIcon)
                        .title(storeList.get(i).getStorename())
                        .zIndex(i);
                storeMarker = (Marker) baiduMap.addOverlay(markerOptions);
            }
        }
    }

    /**
     * 路由规划方法，根据自驾、公交、步行来执行对应路由规划
     */
    final void searchRoute() {

        //当前路线信息界面可见
        if (searchLayout.isShown()) {
            // The search panel fades out with the outm animation and becomes INVISIBLE, keeping
            // its layout space, before the search is sent.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.outm);
            searchLayout.setAnimation(animation);
            searchLayout.setVisibility(View.INVISIBLE);
        }

        //路由检索需要借助节点
        switch (routeMode) {
            case 0:
                routeSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(startNode)
                        .to(endNode));
                break;
            case 1:
                // Transit search is fixed to the city 石家庄 whatever the start and end nodes are.
                routeSearch.transitSearch((new TransitRoutePlanOption())
                        .from(startNode)
                        .city("石家庄")
                        .to(endNode));
                break;
            case 2:
                routeSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(startNode)
                        .to(endNode));
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered with the app-wide activity manager before any view is built.
        AppContext.getActivityManager().addActivity(this);
        setContentView(R.layout.layout_map);
        initTitleBar(R.string.store_route);
        showTitle(false, true, false, false, false);
        this.initViews();
        this.initMap();
        this.initRouteSearch();
        // storeList must be filled before drawStoreMarkers, which draws nothing while the list is
        // null.
        this.readStoreList();
        this.drawStoreMarkers();
    }

    /**
     * Releases in order the marker icon, route search and geocoder, location updates, the
     * my-location layer and finally the map view, which is nulled before super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        //recycle resources
        markerIcon.recycle();

        //destroy route search
        routeSearch.destroy();
        geoCoder.destroy();

        //关闭定位
        if (locationClient != null && locationClient.isStarted()) {
            // The listener is detached only while the client runs; a client that is no longer
            // started is left as it is.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);

        //关闭地图
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // A null result or any error code shows a toast and leaves the map and routeLine
        // untouched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CommonUtils.getMyToast(context, "抱歉，未找到结果");
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // clear removes every overlay, store markers included, which is why drawStoreMarkers
            // runs again after the route is drawn.
            baiduMap.clear();
            // Only the first route line is kept and drawn; each later successful search overwrites
            // routeLine.
            routeLine = result.getRouteLines().get(0);

            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            // Moves and zooms the camera so the whole drawn route fits on screen.
            overlay.zoomToSpan();

            //绘制店铺信息
            drawStoreMarkers();
        }
    }

    /**
     * Left empty, so forward geocode results are dropped.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        // On failure the start falls back to the user's position: startSource goes to 0 and the
        // button shows 我的位置, the same text as startOptions[0].
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，无法解析该地址", Toast.LENGTH_LONG).show();
            startSource = 0;
            startButton.setText("我的位置");
        } else {
            // On success the button shows the decoded address and startSource is left as it was
            // set before the request.
            startButton.setText(reverseGeoCodeResult.getAddress());
            geocodePending = false;
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CommonUtils.getMyToast(context, "抱歉，未找到结果");
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Same flow as the driving result: clear, keep the first transit line, draw it, zoom
            // to it and redraw the stores.
            baiduMap.clear();
            routeLine = result.getRouteLines().get(0);

            TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            //绘制店铺信息
            drawStoreMarkers();
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CommonUtils.getMyToast(context, "抱歉，未找到结果");
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Same flow as the driving result, with the first walking line drawn over the cleared
            // map.
            baiduMap.clear();
            routeLine = result.getRouteLines().get(0);

            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            //绘制店铺信息
            drawStoreMarkers();
        }
    }

    @Override
    protected void onResume() {

        //resume map view
        mapView.onResume();
        // The map view is resumed before super.onResume so it follows the activity lifecycle.
        super.onResume();
    }

    @Override
    protected void onPause() {

        //pause map view
        mapView.onPause();
        // The map view is paused before super.onPause, mirroring onResume.
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Only forwards to super; the map view and location client are left running on stop.
        super.onStop();
    }
}
