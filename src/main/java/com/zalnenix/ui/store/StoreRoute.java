/*
 * Shows stores on a Baidu map and plans driving, transit or walking routes from a start point to a
 * chosen store. onCreate wires the map, the route search and the views, then reads the Intent: an
 * "all" launch marks every passed store, while a "single" launch centres on the passed
 * coordinates, uses them as the start and marks one store. Tapping a store marker makes it the
 * route end and shows a clickable label. Route replies draw an overlay and reveal the prev and
 * next buttons, which nodeClick uses to step through the route's instructions.
 */
package com.zalnenix.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;

/**
 * The activity itself handles map taps, marker taps and all three route-plan replies, registered
 * in initMap and initRouteSearch.
 */
public class StoreRoute extends BaseActivity  implements
		BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {
	// 地图
	public MapView mapView;
	public BaiduMap baiduMap;
	public MyLocationConfiguration.LocationMode locationMode;
	// 定位
	public LocationClient locationClient;
	/**
	 * Built in the instance initializer, registered with locationClient in initMap and
	 * unregistered in onDestroy.
	 */
	public StoreRouteLocationListener locationListener;
	/**
	 * Set from the "lat" and "lon" extras of a "single" launch, and by each location fix.
	 */
	BDLocation currentLocation;
	/**
	 * Same object as this, set in the instance initializer before any lifecycle method runs.
	 */
	Context context;

	private InfoWindow markerInfoWindow;
	private Button locateButton;
	private RadioGroup routeMethodGroup;
	private RadioButton carRadio;
	private RadioButton busRadio;
	private RadioButton walkRadio;
	
	// 路径规划
	RoutePlanSearch routeSearch;
	/**
	 * Route start, set from the coordinates of a single launch.
	 */
	PlanNode startNode;
	/**
	 * Route end: first the last store marked by addStoreMarkers, then each tapped store marker.
	 */
	PlanNode endNode;
	
	// 标注点
	BitmapDescriptor markerIcon;
	/**
	 * Holds only the most recently added marker.
	 */
	private Marker storeMarker;
	/**
	 * Options of every marker added, in store order.
	 */
	ArrayList<OverlayOptions> storeMarkerOptions = new ArrayList<OverlayOptions>();
	boolean firstFix;
	/**
	 * Stores currently marked; cleared and set to null in onDestroy.
	 */
	private ArrayList<StoreInfo> stores;
	
	{
		// Runs at construction, before onCreate, so the icon is loaded and the listener exists
		// before initMap registers it; onDestroy recycles this icon.
		context = this;
		locationListener = new StoreRouteLocationListener(this);
		routeSearch = null;
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.myicon);
		firstFix = true;
		stores = new ArrayList<StoreInfo>();
	}

	/**
	 * Must run after setContentView because it looks up the map view, and the baiduMap it sets is
	 * used by every later setup step.
	 */
	private void initMap() {
		locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		// 地图
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(this);
		// 自身位置
		baiduMap.setMyLocationEnabled(true);
		// 定位
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		// 定位设置
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Configures a scan span of 1000 ms between fixes.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
	}
	
	/**
	 * 标注点
	 */
	private void addStoreMarkers(ArrayList<StoreInfo> stores) {
		// 添加多个标注点
		int size = stores.size();
		// Each store becomes a draggable marker with markerIcon and a z-index equal to its list
		// position. endNode is overwritten on every pass, so after the loop it holds the last
		// store, which for a single launch is its only store.
		for (int i = 0; i < size; i++) {
			//经纬度
			double latitude = Double.parseDouble(stores.get(i).getLatitude());
			double longitude = Double.parseDouble(stores.get(i).getLongitude());
			// 定义Maker坐标点
			LatLng point = new LatLng(latitude, longitude);
			// 路径规划终点
			endNode = PlanNode.withLocation(point);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions options = new MarkerOptions()
					.position(point)
					.icon(this.markerIcon)
					.zIndex(i)
					.title(stores.get(i).getStorename())
					.draggable(true);
			// 在地图上添加Marker，并显示
			storeMarkerOptions.add(options);
			storeMarker = (Marker) baiduMap
					.addOverlay(options);
		}
		// A single launch sets startNode before calling here, so the car option is then checked at
		// once; carRadio comes from initViews, which therefore has to run first.
		if (startNode != null) {
			carRadio.setChecked(true);
		}
	}
	
	/**
	 * Needs baiduMap from initMap; route replies come back to the onGet...RouteResult methods
	 * below.
	 */
	private void initRouteSearch() {
		baiduMap.setOnMapClickListener(this);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
	}
	
	/**
	 * Also fetches the prev and next buttons that nodeClick and the route replies use, so it must
	 * run before any reply arrives.
	 */
	private void initViews() {
		routeMethodGroup = (RadioGroup) findViewById(R.id.route_method);
		locateButton = (Button) findViewById(R.id.btn_loc);
		prevButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		
		carRadio = (RadioButton) findViewById(R.id.radio_car);
		busRadio = (RadioButton) findViewById(R.id.radio_bus);
		walkRadio = (RadioButton) findViewById(R.id.radio_walk);

		locateButton.setOnClickListener(new StoreRouteStartListener(this));
		routeMethodGroup.setOnCheckedChangeListener(new StoreRouteModeListener(this));		
	}
	
	/**
	 * type selects the launch mode; any other value, or none, leaves the map without markers.
	 */
	private void handleIntent() {
		Intent data = getIntent();
		String type = data.getStringExtra("type");
		if ("all".equals(type)) {
			ArrayList<StoreInfo> storeDataList = data.getParcelableArrayListExtra("store_data");
			// An all launch sets no start node, so no travel mode is preselected.
			if (storeDataList != null && storeDataList.size() > 0) {	
				stores.addAll(storeDataList);
				this.addStoreMarkers(stores);
			}	
		} else if ("single".equals(type)) {
			StoreInfo store = data.getParcelableExtra("store_data");
			titleView.setText(store.getStorename());
			// These are the coordinates the search screen sent; with lat 39.9 and lon 116.4, that
			// one point becomes the map centre, currentLocation and startNode alike.
			double latitude = Double.parseDouble(data.getStringExtra("lat"));
			double longitude = Double.parseDouble(data.getStringExtra("lon"));
			LatLng ll = new LatLng(latitude, longitude);
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(msu); // 设置地图显示以某一中心点平移
			// A BDLocation is built by hand so currentLocation has a value before any fix arrives.
			this.currentLocation = new BDLocation();
			this.currentLocation.setLatitude(latitude);
			this.currentLocation.setLongitude(longitude);
			this.startNode = PlanNode.withLocation(ll);
			if (store != null) {
				stores.add(store);
				this.addStoreMarkers(stores);
			}
		}
	}
	//路线步骤
    Button prevButton = null;
    Button nextButton = null;	
    /**
     * Index of the step on display; -1 means none yet, and each successful route reply resets it
     * to -1.
     */
    int stepIndex = -1;
    /**
     * First route line of the latest successful reply; while it is null nodeClick does nothing.
     */
    RouteLine routeLine = null;
    /**
     * Overlay drawn for the latest route line.
     */
    OverlayManager routeOverlay = null;
	boolean routeShown = false;
	/**
	 * Replaced by a new view for every step shown.
	 */
	private TextView stepInfoView = null;
    
    /**
     * 节点浏览示例
     * 
     * @param v
     */
    public void nodeClick(View v) {
        // Moves through routeLine's steps for the pre and next buttons, stopping silently at both
        // ends. With three steps, next from -1 gives 0, 1, then 2, a fourth next returns, and pre
        // at 0 returns.
        LatLng nodeLocation = null;
        String nodeTitle = null;
        Object step = null;

        if (routeLine == null) {
            return;
        }
        if (routeLine.getAllStep() == null) {
            return;
        }
        // Before the first next there is nothing to go back to.
        if (stepIndex == -1 && v.getId() == R.id.pre) {
            return;
        }
        // 设置节点索引
        if (v.getId() == R.id.next) {
            if (stepIndex < routeLine.getAllStep().size() - 1) {
                stepIndex++;
                CommonUtils.showLogs(String.valueOf(stepIndex));
            } else {
                return;
            }
        } else if (v.getId() == R.id.pre) {
            if (stepIndex > 0) {
                stepIndex--;
            } else {
                return;
            }
        }
        // 获取节结果信息
        step = routeLine.getAllStep().get(stepIndex);
        CommonUtils.showLogs(String.valueOf(stepIndex));
        // Each route kind has its own step class, and each exposes an entrance location and an
        // instruction text; a step of another type leaves both null and the method returns.
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace().getLocation();
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace().getLocation();
            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace().getLocation();
            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
        }

        if ((nodeLocation == null) || (nodeTitle == null)) {
            return;
        }
        // 移动节点至中心
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
        // show popup
        stepInfoView = new TextView(this);
        // The popup shows the step's instruction on the pop background at the step's entrance.
        stepInfoView.setBackgroundResource(R.drawable.pop);
        stepInfoView.setTextColor(Color.BLACK);
        stepInfoView.setText(nodeTitle);
        baiduMap.showInfoWindow(new InfoWindow(stepInfoView, nodeLocation, 0));
    }	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered with the app's activity manager here and removed again in onDestroy.
		AppContext.getActivityManager().addActivity(this);

		// Setup order matters: the layout must exist before initMap looks up views, initMap
		// provides baiduMap for initRouteSearch, and initViews supplies carRadio and the step
		// buttons that handleIntent and the route replies use.
		setContentView(R.layout.main_map);

		initTitleBar(R.string.store_route);
		showTitle(false, true, false, false, false);
		
		initMap();
		
		initRouteSearch();
		
		initViews();
		
		handleIntent();
	}

	@Override
	protected void onDestroy() {
		// Tears down what setup created: the store list, the location client, the map's location
		// layer, the route search and the map view.
		if (stores != null) {
			stores.clear();
			stores = null;
		}
		// The listener is unregistered and the client stopped only when the client was started.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		routeSearch.destroy();
		mapView.onDestroy();
		mapView = null;

		AppContext.getActivityManager().removeActivity(StoreRoute.this);

		// markerIcon is recycled after the map view has been destroyed above.
		super.onDestroy();

		// 回收 bitmap 资源
		markerIcon.recycle();
	}

	/**
	 * 路径规划节点回调
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null or failed reply shows a not-found toast; an ambiguous address then returns, and
		// only NO_ERROR draws a route.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			CommonUtils.getMyToast(context, "抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		// On success the step cursor resets to -1 and the prev and next buttons appear; only the
		// first route line is kept and drawn, and the map zooms to fit it.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			
			routeLine = result.getRouteLines().get(0);
			StoreDrivingRouteOverlay overlay = new StoreDrivingRouteOverlay(this, baiduMap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Same flow as the driving reply, drawn with the transit overlay; its TransitStep entries are
	 * also handled by nodeClick.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			CommonUtils.getMyToast(context, "抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			
			routeLine = result.getRouteLines().get(0);
			StoreTransitRouteOverlay overlay = new StoreTransitRouteOverlay(this, baiduMap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Same flow again with the walking overlay; its WalkingStep entries are handled by nodeClick.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			CommonUtils.getMyToast(context, "抱歉，未找到结果");
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			
			routeLine = result.getRouteLines().get(0);
			StoreWalkingRouteOverlay overlay = new StoreWalkingRouteOverlay(this, baiduMap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * A tap on the map closes any open marker label or step popup.
	 */
	@Override
	public void onMapClick(LatLng point) {
		baiduMap.hideInfoWindow();
	}

	/**
	 * false reports the POI tap as not handled here.
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only store markers, recognised by sharing markerIcon, react: the tapped store becomes
		// the route end and gets a label drawn from a Button view, placed with a y offset of -47
		// from the marker position, whose clicks go to StoreRouteInfoWindowListener.
		if (marker.getIcon().equals(markerIcon)) {
			Button button = new Button(getApplicationContext());
			button.setTextColor(Color.BLACK);
			button.setTextSize(14);
			button.setBackgroundResource(R.drawable.pop);
			button.setText(marker.getTitle());
			LatLng position = marker.getPosition();
			endNode = PlanNode.withLocation(position);
			InfoWindow.OnInfoWindowClickListener listener = new StoreRouteInfoWindowListener(this);
			markerInfoWindow = new InfoWindow(BitmapDescriptorFactory
					.fromView(button), position, -47, listener);
			baiduMap.showInfoWindow(markerInfoWindow);
		}
		// Every marker tap is reported as consumed, store marker or not.
		return true;
	}

	@Override
	protected void onPause() {
		// The Baidu MapView is told of pause and resume alongside the activity, as its SDK
		// requires.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
