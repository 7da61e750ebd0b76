/*
 * Builds and runs the route-guidance toolbar: the constructor looks up each button in the given
 * view, sets its first icon and visibility, and hands it a click listener that receives this
 * object. The package-private methods such as togglePauseGuide, cycleGuidanceSpeed,
 * centerMapOnLocation, toggleItsRoadCondition and scheduleRefresh are the actions open to those
 * listeners. BNavConfig.pRGLocateMode splits the layout: in mode 2 the pause and speed buttons are
 * used, and in any other mode the net-refresh and road-condition buttons are built instead. The
 * fields daytime, pauseState, speedLevel and itsOn choose which drawable each button shows, and
 * setDaytime re-applies every pair when the day or night mode changes. show and hide animate the
 * buttons in and out before calling the parent class.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.AutoRefreshTimer;
import com.baidu.navisdk.ui.routeguide.control.LocationProvider;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class RouteGuideToolbarView extends RouteGuideSubView {
    /**
     * Started in show, stopped in stopSubViews, and given the day or night flag at the end of
     * setDaytime.
     */
    private CompassHelper compassHelper;
    private ImageButton vehicleModeButton;
    /**
     * Wraps the overview and zoom controls; its container is hidden at construction and animated
     * by show and hide.
     */
    private ZoomButtonPanel zoomPanel;
    private ImageButton pauseButton;
    private ImageButton speedButton;
    private ImageButton settingsButton;

    private ImageButton netRefreshButton;
    private ImageView netRefreshIcon;
    /**
     * Assigned only when pRGLocateMode is not 2, so it stays null in mode 2; every later use
     * outside the constructor checks for null first.
     */
    LinearLayout netRefreshLayout;

    private ProgressBar progressBar;

    /**
     * Guidance speed level, cycles 1 -> 2 -> 3
     */
    private int speedLevel = 1;
    /**
     * 1: guiding, 2: paused
     */
    private int pauseState = 1;
    /**
     * Starts true and is written only by setDaytime; every day/night ternary in this class picks
     * its first drawable while this is true.
     */
    private boolean daytime = true;

    /**
     * In-memory copy of the "NAVI_ITS_ON_OFF" preference, loaded in initRoadCondition and written
     * together with that preference in toggleItsRoadCondition.
     */
    private boolean itsOn = false;

    /**
     * Whether the vehicle mode statistics event is still to be sent
     */
    private boolean firstShow = true;

    /**
     * Used for preferences, statistics events, the network check and loading animations;
     * setVehicleMode checks it for null before it sends events.
     */
    Context context;

    /**
     * Current vehicle mode: 1, 2 or 3
     */
    int viewMode;

    /**
     * Road condition (ITS) toggle button
     */
    private ImageButton roadConditionButton;

    /**
     * @param view
     */
    public RouteGuideToolbarView(Context context, View view,
                                 SubViewCallback callback) {
        // daytime still holds its initial true for the whole constructor, so each ternary below
        // picks the day drawable; setDaytime swaps them later.
        this.context = context;
        this.callback = callback;

        //////////////////////////////////////
        //  VEHICLE MODE BUTTON
        ///////////////////////////////////////
        compassHelper = new CompassHelper(context, view);
        vehicleModeButton = (ImageButton) view
                .findViewById(com.baidu.navi.news.R.id.forumImg);
        // Hidden until show or setVehicleButtonVisible(true) makes it visible.
        vehicleModeButton.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) view
                .findViewById(com.baidu.navi.news.R.id.down_button);
        // Hidden here, and no other method in this class touches it again.
        progressBar.setVisibility(View.GONE);
        vehicleModeButton
                .setOnClickListener(new VehicleModeClickListener(this, context));

        ///////////////////////////////////////
        //  Overview BUTTON
        ///////////////////////////////////////
        zoomPanel = new ZoomButtonPanel(context, view);
        // Stays hidden until show() animates the container in through zoomPanel.show().
        zoomPanel.getContainer().setVisibility(View.INVISIBLE);

        ///////////////////////////////////////
        //  Overview BUTTON 点击
        ///////////////////////////////////////
        zoomPanel.setListener(new OverviewClickListener(this));

        ///////////////////////////////////////
        //  PAUSE BUTTON
        ///////////////////////////////////////
        pauseButton = (ImageButton) view
                .findViewById(com.baidu.navi.news.R.id.pauseButton);
        pauseButton.setOnClickListener(new PauseClickListener(this, context));
        // In mode 2 the pause button is visible from the start with the icon for pauseState 1. In
        // any other mode it gets a different icon pair and starts invisible.
        if (BNavConfig.pRGLocateMode == 2) {
            pauseButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                    com.zalnenix.R.drawable.indoor_loc_suc)
                                              : JarUtils.getResources().getDrawable(
                                                    com.zalnenix.R.drawable.item_bg));
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            pauseButton
                    .setImageDrawable(daytime
                                              ? JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.progress_custom_bg)
                                              : JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.progressbar));
            pauseButton.setVisibility(View.INVISIBLE);
        }

        // The starting icon pair is the one for speedLevel 1, the same pair that case 3 of
        // cycleGuidanceSpeed restores when it wraps back to level 1.
        speedButton = (ImageButton) view
                .findViewById(com.baidu.navi.news.R.id.speedButton);
        speedButton
                .setImageDrawable(daytime
                                          ? JarUtils.getResources().getDrawable(
                                    com.zalnenix.R.drawable.sao)
                                          : JarUtils.getResources().getDrawable(
                                                  com.zalnenix.R.drawable.scan_line));
        speedButton.setOnClickListener(new SpeedClickListener(this, context));
        // Only the else branch assigns netRefreshButton, netRefreshLayout, netRefreshIcon and
        // (through initRoadCondition) roadConditionButton, so in mode 2 they all stay null.
        if (BNavConfig.pRGLocateMode == 2) {
            speedButton.setVisibility(View.VISIBLE);
        } else {
            speedButton.setVisibility(View.INVISIBLE);

            ///////////////////////////////////////////////////////////////////////
            //  网络刷新/ROAD CONDITION RELATED BUTTON
            ///////////////////////////////////////////////////////////////////////
            netRefreshButton = (ImageButton) view
                    .findViewById(com.baidu.navi.news.R.id.arrow);
            netRefreshLayout = (LinearLayout) view
                    .findViewById(com.baidu.navi.news.R.id.about_layout_top);
            netRefreshIcon = (ImageView) view
                    .findViewById(com.baidu.navi.news.R.id.clearBtn);
            // With net refresh disabled the button and its guide layout are hidden and no click
            // listener is attached.
            if (BNavConfig.pRGNetRefreshEnable) {
                netRefreshButton
                        .setBackgroundDrawable(daytime ? JarUtils.getResources()
                                .getDrawable(com.zalnenix.R.drawable.arrow_left)
                                                       : JarUtils.getResources().getDrawable(
                                                               com.zalnenix.R.drawable.arrow_down));
                netRefreshButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.qr_code_bg)
                                                  : JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.radio_bus_selector));
                netRefreshButton.setVisibility(View.VISIBLE);

                // check new user guide
                PreferenceHelper preferences = PreferenceHelper.getInstance(context
                        .getApplicationContext());
                // The preference defaults to true, so when the key has never been written the
                // guide layout is shown and its icon gets a listener that holds the preferences.
                if (preferences.getBoolean("sp_net_refresh_newbie_guide", true)) {
                    netRefreshLayout.setVisibility(View.VISIBLE);
                    netRefreshIcon
                            .setOnClickListener(new NetRefreshGuideListener(this,
                                    preferences));
                }

                netRefreshButton
                        .setOnClickListener(new NetRefreshClickListener(this));
            } else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                netRefreshLayout.setVisibility(View.INVISIBLE);
            }
            // Must run after pauseButton is assigned, because initRoadCondition hides the pause
            // button when road condition is enabled.
            initRoadCondition(view);
        }


        ///////////////////////////////////////
        // SETTINGS BUTTON
        ///////////////////////////////////////
        settingsButton = (ImageButton) view
                .findViewById(com.baidu.navi.news.R.id.settingsButton);
        settingsButton
                .setOnClickListener(new RightButtonClickListener(this));
        // Hidden until show() makes it visible; hide() hides it again.
        settingsButton.setVisibility(View.INVISIBLE);
    }

    /**
     * A two-state toggle: pauseState 1 sends event "10116", pauses guidance, swaps the icon and
     * moves to 2; state 2 sends "10117", resumes, restores the state 1 icon and moves back to 1.
     * Any other value does nothing.
     */
    void togglePauseGuide(Context context) {
        if (pauseState == 1) {
            BNStatisticsManager.onEvent(context, "10116", "10116");
            BNRouteGuider.getInstance().pauseRouteGuide();
            pauseButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                    com.zalnenix.R.drawable.item_top_bg)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.lau));
            pauseState = 2;
        } else if (pauseState == 2) {
            BNStatisticsManager.onEvent(context, "10117", "10117");
            BNRouteGuider.getInstance().resumeRouteGuide();
            pauseButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                    com.zalnenix.R.drawable.indoor_loc_suc)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.item_bg));
            pauseState = 1;
        }
    }

    /**
     * 初始化路况按钮
     *
     * @param view
     */
    private void initRoadCondition(View view) {
        // When road condition is disabled roadConditionButton stays null; updateRoadConditionIcon,
        // setRoadConditionVisible, show, hide and setDaytime all check for null.
        if (BNavConfig.pRGRoadConditionEnable) {
            roadConditionButton = (ImageButton) view
                    .findViewById(com.baidu.navi.news.R.id.one_button_category);
            // The stored preference, false when absent, seeds itsOn, and one of two statistics
            // events reports that starting state before the icon is drawn from it.
            itsOn = PreferenceHelper.getInstance(context).getBoolean(
                    "NAVI_ITS_ON_OFF", false);
            if (itsOn) {
                BNStatisticsManager.onEvent(context, "10153",
                                            "10153");// 车路协同道路状况打开
            } else {
                BNStatisticsManager.onEvent(context, "10154",
                                            "10154");// 车路协同道路状况关闭
            }
            updateRoadConditionIcon();
            roadConditionButton
                    .setOnClickListener(new RoadConditionClickListener(this));
            // Keeps the pause button hidden in this setup; setPauseButtonVisible, show and hide
            // all leave it alone when road condition is enabled and pRGLocateMode is 1.
            pauseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Manual refresh: sends statistics event "10139", then starts the shared AutoRefreshTimer.
     */
    void scheduleRefresh(Context context) {
        // 手动触发刷新路况
        BNStatisticsManager.onEvent(context, "10139", "10139");
        // 60 * 1000 = 60000 is the value passed to start.
        AutoRefreshTimer.getInstance().start(
                60 * 1000);
    }

    private void stopCompass() {
        compassHelper.stop();
    }

    private void refreshZoomButtons() {
        zoomPanel.updateZoomButton();
    }

    /**
     * Each call sets the guidance speed and then shows the icon of the level it moves to. Starting
     * at 1: the first call passes 20 and goes to 2, the second passes 40 and goes to 3, the third
     * passes -60 and goes back to 1. A level outside 1 to 3 matches no case and nothing changes.
     */
    final void cycleGuidanceSpeed() {
        switch (speedLevel) {
            case 1: {
                BNRouteGuider.getInstance().setGuidanceSpeed(20);
                speedButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.search)
                                                  : JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.seckill_cart));
                speedLevel = 2;
                break;
            }
            case 2: {
                BNRouteGuider.getInstance().setGuidanceSpeed(40);
                speedButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.seckill_check)
                                                  : JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.seckill_normal));
                speedLevel = 3;
                break;
            }
            case 3: {
                // The level-1 icon pair set here is the same pair the constructor and case 1 of
                // setDaytime use, so the icon stays in step with speedLevel.
                BNRouteGuider.getInstance().setGuidanceSpeed(-60);
                speedButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.sao)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.scan_line));
                speedLevel = 1;
                break;
            }
        }
    }

    final void onReset() {

    }

    /**
     * Points the map at the current location: it clears rotation, overlooking and the X/Y offsets,
     * converts the location with JNITools.LL2MC and sets the result as the centre.
     */
    final void centerMapOnLocation() {
        GeoPoint geoPoint = LocationProvider.getInstance().getCurrentGeoPoint();

        MapStatus mapStatus = MapController.getInstance()
                .getMapStatus();
        // If the controller returns no status, nothing is changed.
        if (mapStatus != null) {
            mapStatus._Rotation = 0;
            mapStatus._Overlooking = 0;
            mapStatus._Xoffset = 0;
            mapStatus._Yoffset = 0;
            // Each E6 coordinate is divided by 100000.0 before conversion; for example a
            // latitudeE6 of 3990000 becomes 39.9.
            Bundle bd = JNITools.LL2MC(geoPoint.getLongitudeE6() / 100000.0,
                                       geoPoint.getLatitudeE6() / 100000.0);
            mapStatus._CenterPtX = bd.getInt("MCx");
            mapStatus._CenterPtY = bd.getInt("MCy");
            // The map status is applied with 300 as the second argument, after the centre read
            // back from the "MCx" and "MCy" bundle keys has been stored in it.
            MapController.getInstance().setMapStatus(mapStatus, 300);
        }
    }

    /**
     * 路况按钮点击
     */
    final void toggleItsRoadCondition() {
        // The off-to-on branch needs both itsOn and the stored preference to be false; the
        // on-to-off branch needs both to be true. If they disagree, neither branch runs and only
        // the total event and the icon refresh below happen.
        if (!itsOn
                && !PreferenceHelper.getInstance(context).getBoolean(
                "NAVI_ITS_ON_OFF", false)) {
            // Without a network the toggle stays off: a toast is shown, itsOn is set false and the
            // preference is left as it was.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MapController.getInstance()
                        .enableTrafficData(true);
                MapController.getInstance().showTrafficLayer(true);
                PreferenceHelper.getInstance(context).putBoolean(
                        "NAVI_ITS_ON_OFF", true);
                itsOn = true;
                TipTool.onCreateToastDialog(
                        context,
                        JarUtils.getResources().getString(
                                com.zalnenix.R.id.webview));
                BNStatisticsManager.onEvent(context, "10153", "10153");// 车路协同道路状况打开
            } else {
                TipTool.onCreateToastDialog(
                        context,
                        JarUtils.getResources().getString(
                                com.zalnenix.R.id.tag_second));
                itsOn = false;
            }
        } else if (itsOn
                && PreferenceHelper.getInstance(context).getBoolean(
                "NAVI_ITS_ON_OFF", false)) {
            // Turning off hides the traffic layer but does not call enableTrafficData(false),
            // unlike turning on, which calls enableTrafficData(true).
            MapController.getInstance().showTrafficLayer(false);
            PreferenceHelper.getInstance(context).putBoolean(
                    "NAVI_ITS_ON_OFF", false);
            itsOn = false;
            TipTool.onCreateToastDialog(
                    context,
                    JarUtils.getResources().getString(
                            com.zalnenix.R.id.baike_question_content));
            BNStatisticsManager.onEvent(context, "10154", "10154");// 车路协同道路状况关掉
        }
        // Sent on every call, whichever branch ran or if none did.
        BNStatisticsManager.onEvent(context, "10152", "10152");// 车路协同道路状况的总个数
        updateRoadConditionIcon();
    }

    /**
     * 更新路况按钮图标
     */
    private void updateRoadConditionIcon() {
        // Null when road condition is disabled or pRGLocateMode is 2; in that case nothing is
        // drawn.
        if (roadConditionButton != null) {
            if (itsOn) {
                roadConditionButton
                        .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.bg_view)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.bpush_gray_logo));
            } else {
                roadConditionButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                        com.zalnenix.R.drawable.bg_shop_edit_search)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.bg_timer));
            }
        }

    }

    /**
     * 设置车辆显示模式
     *
     * @param drawableId
     */
    public void setVehicleMode(int drawableId) {
        // Maps three known day drawables to viewMode 1, 2 or 3 and shows either that drawable or
        // its night partner. The same pairs appear in setDaytime for the Car3D, North2D and
        // BrowseMap/SpaceSearch states; any other id changes nothing.
        if (drawableId == com.zalnenix.R.drawable.nav_meidianon) {
            vehicleModeButton
                    .setImageDrawable(daytime
                                              ? JarUtils.getResources().getDrawable(drawableId)
                                              : JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.nav_meon));
            viewMode = 1;
            // firstShow allows only one vehicle-mode statistics event per instance, with a
            // different event id in locate mode 2.
            if (firstShow && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10123", "10123");
                } else {
                    BNStatisticsManager.onEvent(context, "10129", "10129");
                }
                firstShow = false;
            }
        } else if (drawableId == com.zalnenix.R.drawable.radio_car_selector) {
            vehicleModeButton
                    .setImageDrawable(daytime
                                              ? JarUtils.getResources().getDrawable(drawableId)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.radio_foot_selector));
            viewMode = 2;
            if (firstShow && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10121", "10121");
                } else {
                    BNStatisticsManager.onEvent(context, "10127", "10127");
                }
                firstShow = false;
            }
        } else if (drawableId == com.zalnenix.R.drawable.pop) {
            vehicleModeButton
                    .setImageDrawable(daytime
                                              ? JarUtils.getResources().getDrawable(drawableId)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.popup_route));
            // Mode 3 sends no event and leaves firstShow set, so a later switch to mode 1 or 2 can
            // still send the first event.
            viewMode = 3;
        }
    }

    /**
     * 设置暂停按钮显示
     */
    public void setPauseButtonVisible(boolean visible) {
        // Returns early when road condition is enabled and pRGLocateMode is 1, so the pause button
        // keeps the hidden state set in initRoadCondition.
        if (BNavConfig.pRGRoadConditionEnable
                && BNavConfig.pRGLocateMode == 1) {
            return;
        }
        if (pauseButton != null) {
            if (visible) {
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the button's layout space, unlike the INVISIBLE used to hide the
                // other buttons in this class.
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置网络刷新按钮显示
     */
    public void setNetRefreshVisible(boolean visible) {
        if (netRefreshButton != null) {
            if (visible) {
                netRefreshButton.setVisibility(View.VISIBLE);
            } else {
                // Hiding also hides the guide layout, but showing brings back only the button, not
                // the layout.
                netRefreshButton.setVisibility(View.INVISIBLE);
                if (netRefreshLayout != null) {
                    netRefreshLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Stops the compass and refreshes the zoom buttons of the zoom panel.
     */
    public void stopSubViews() {
        // The two helpers are independent and just run one after the other.
        stopCompass();
        refreshZoomButtons();
    }

    public void setRoadConditionVisible(boolean show) {
        if (roadConditionButton != null) {
            if (show) {
                roadConditionButton.setVisibility(View.VISIBLE);
            } else {
                roadConditionButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void show() {
        // One animation is loaded per call and attached only to views that are not currently
        // shown, so buttons that are already visible are not animated again.
        Animation anim = JarUtils.loadAnimation(context,
                                                              com.zalnenix.R.anim.custom_item_anim);
        // 罗盘
        compassHelper.start();
        // 模式切换
        if (vehicleModeButton.isShown() == false) {
            vehicleModeButton.setAnimation(anim);
        }
        vehicleModeButton.setVisibility(View.VISIBLE);
        // 设置按钮
        if (settingsButton.isShown() == false) {
            settingsButton.setAnimation(anim);
        }
        settingsButton.setVisibility(View.VISIBLE);

        // 全览和放大缩小
        if (zoomPanel.getContainer().isShown() == false) {
            zoomPanel.getContainer().setAnimation(anim);
        }
        zoomPanel.show();

        // The empty branch keeps the pause button hidden when road condition is enabled in locate
        // mode 1, matching initRoadCondition.
        if (BNavConfig.pRGRoadConditionEnable
                && BNavConfig.pRGLocateMode == 1) {

        } else {
            // 暂停, 模拟导航
            if (pauseButton.isShown() == false) {
                pauseButton.setAnimation(anim);
            }
            pauseButton.setVisibility(View.VISIBLE);
        }
        // In mode 2 the pause icon is redrawn from pauseState, so a paused guide still shows its
        // paused icon after a hide and show.
        if (BNavConfig.pRGLocateMode == 2) {
            // 暂停图标 begin
            if (1 == pauseState) {
                pauseButton
                        .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.indoor_loc_suc)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.item_bg));
            } else {
                pauseButton
                        .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.item_top_bg)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.lau));
            }

            if (speedButton.isShown() == false) {
                speedButton.setAnimation(anim);
            }
            speedButton.setVisibility(View.VISIBLE);
        } else {
            // Outside mode 2 the speed button stays hidden, and the net-refresh and road-condition
            // buttons are shown when their features are enabled and the views exist.
            speedButton.setVisibility(View.INVISIBLE);
            if (BNavConfig.pRGNetRefreshEnable) {
                if (netRefreshButton != null) {
                    if (netRefreshButton.isShown() == false) {
                        netRefreshButton.setAnimation(anim);
                    }
                    netRefreshButton.setVisibility(View.VISIBLE);
                }
            }

            if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
                if (roadConditionButton.isShown() == false) {
                    roadConditionButton.setAnimation(anim);
                }
                roadConditionButton.setVisibility(View.VISIBLE);
            }
        }
        // The parent's show runs only after every button's visibility has been set.
        super.show();
    }

    /**
     * 设置车头指定方向显示按钮
     *
     */
    public void setVehicleButtonVisible(boolean show) {
        if (show) {
            vehicleModeButton.setVisibility(View.VISIBLE);
        } else {
            vehicleModeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void hide() {
        // Uses a separate animation resource for hiding, again attached only to views that are
        // currently shown.
        Animation anim = JarUtils.loadAnimation(context,
                                                com.zalnenix.R.anim.enter);
        if (zoomPanel.getContainer().isShown()) {
            zoomPanel.getContainer().setAnimation(anim);
        }
        zoomPanel.hide();
        // 模式切换
        if (vehicleModeButton.isShown()) {
            vehicleModeButton.setAnimation(anim);
        }
        vehicleModeButton.setVisibility(View.INVISIBLE);
        // 设置按钮
        if (settingsButton.isShown()) {
            settingsButton.setAnimation(anim);
        }
        settingsButton.setVisibility(View.INVISIBLE);
        if (BNavConfig.pRGRoadConditionEnable
                && BNavConfig.pRGLocateMode == 1) {

        } else {
            // 暂停, 模拟导航
            if (pauseButton.isShown()) {
                pauseButton.setAnimation(anim);
            }
            pauseButton.setVisibility(View.INVISIBLE);
        }
        if (BNavConfig.pRGLocateMode == 2) {
            if (speedButton.isShown()) {
                speedButton.setAnimation(anim);
            }
        }
        // Hidden in every mode, though the exit animation is attached only in mode 2, where the
        // button was shown.
        speedButton.setVisibility(View.INVISIBLE);
        // Both net-refresh views must exist; outside mode 2 the constructor assigns both together,
        // so either both are hidden here or neither is.
        if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null
                && netRefreshLayout != null) {
            if (netRefreshButton.isShown()) {
                netRefreshButton.setAnimation(anim);
            }
            if (netRefreshLayout.isShown()) {
                netRefreshLayout.setAnimation(anim);
            }
            netRefreshButton.setVisibility(View.INVISIBLE);
            netRefreshLayout.setVisibility(View.INVISIBLE);
        }
        if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
            if (roadConditionButton.isShown()) {
                roadConditionButton.setAnimation(anim);
            }
            roadConditionButton.setVisibility(View.INVISIBLE);
        }
        super.hide();
    }

    /**
     * 刷新图标
     *
     * @param isDaytime
     */
    public void setDaytime(boolean isDaytime) {
        // The field is set before the null check so it still changes on an early return, and
        // because updateRoadConditionIcon and the ternaries below read the field.
        daytime = isDaytime;
        // 为空
        if (compassHelper == null || vehicleModeButton == null
                || pauseButton == null || zoomPanel == null
                || settingsButton == null) {
            return;
        }

        // The guide state machine's current state name chooses which vehicle-mode icon pair to
        // redraw.
        String stateName = RouteGuideFSM.getInstance().getCurrentState();

        vehicleModeButton
                .setBackgroundDrawable(isDaytime ? JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.arrow_left)
                                            : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.arrow_down));
        settingsButton
                .setBackgroundDrawable(isDaytime ? JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.arrow_left)
                                            : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.arrow_down));
        // State names that match none of these branches leave the vehicle button's image as it is
        // and change only its background.
        if ("Car3D".equals(stateName)) {
            vehicleModeButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.nav_meidianon)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.nav_meon));
        } else if ("North2D".equals(stateName)) {
            vehicleModeButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.radio_car_selector)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.radio_foot_selector));
        } else if ("BrowseMap".equals(stateName)
                || "SpaceSearch".equals(stateName)) {
            vehicleModeButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.pop)
                                              : JarUtils.getResources().getDrawable(
                                                      com.zalnenix.R.drawable.popup_route));
        }

        // 暂停按钮
        pauseButton.setBackgroundDrawable(isDaytime ? JarUtils.getResources()
                .getDrawable(com.zalnenix.R.drawable.arrow_left)
                                               : JarUtils.getResources().getDrawable(com.zalnenix.R.drawable.arrow_down));

        // Uses the same pauseState icon pairs as show and togglePauseGuide; outside mode 2 it uses
        // the pair set in the constructor.
        if (BNavConfig.pRGLocateMode == 2) {
            // 暂停图标
            if (1 == pauseState) {
                pauseButton
                        .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.indoor_loc_suc)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.item_bg));
            } else {
                pauseButton
                        .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.item_top_bg)
                                                  : JarUtils.getResources().getDrawable(
                                                          com.zalnenix.R.drawable.lau));
            }
        } else {
            pauseButton
                    .setImageDrawable(daytime
                                              ? JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.progress_custom_bg)
                                              : JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.progressbar));
        }
        // The zoom panel redraws its own buttons from the flag passed in.
        zoomPanel.applyDayMode(isDaytime);

        if (speedButton != null) {
            speedButton
                    .setBackgroundDrawable(isDaytime ? JarUtils.getResources()
                            .getDrawable(com.zalnenix.R.drawable.arrow_left)
                                                : JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.arrow_down));

            // Redraws the icon for the current speedLevel using the same pairs cycleGuidanceSpeed
            // assigns when it moves to each level.
            switch (speedLevel) {
                case 1: {
                    speedButton.setImageDrawable(daytime ? JarUtils.getResources()
                            .getDrawable(com.zalnenix.R.drawable.sao)
                                                         : JarUtils.getResources().getDrawable(
                                                                 com.zalnenix.R.drawable.scan_line));
                    break;
                }
                case 2: {
                    speedButton
                            .setImageDrawable(daytime ? JarUtils.getResources()
                                                                .getDrawable(
                                                                        com.zalnenix.R.drawable.search)
                                                      : JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.seckill_cart));
                    break;
                }
                case 3: {
                    speedButton
                            .setImageDrawable(daytime ? JarUtils.getResources()
                                                                .getDrawable(
                                                                        com.zalnenix.R.drawable.seckill_check)
                                                      : JarUtils.getResources().getDrawable(
                                                              com.zalnenix.R.drawable.seckill_normal));
                    break;
                }
            }
        }

        // Only the net-refresh button is redrawn; the guide layout and its icon keep their
        // drawables.
        if (BNavConfig.pRGNetRefreshEnable) {
            if (netRefreshButton != null) {
                netRefreshButton
                        .setBackgroundDrawable(isDaytime ? JarUtils.getResources()
                                .getDrawable(com.zalnenix.R.drawable.arrow_left)
                                                    : JarUtils.getResources().getDrawable(
                                                            com.zalnenix.R.drawable.arrow_down));

                netRefreshButton
                        .setImageDrawable(daytime
                                                  ? JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.qr_code_bg)
                                                  : JarUtils.getResources().getDrawable(
                                                                  com.zalnenix.R.drawable.radio_bus_selector));
            }
        }
        if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
            roadConditionButton
                    .setBackgroundDrawable(isDaytime ? JarUtils.getResources()
                            .getDrawable(com.zalnenix.R.drawable.arrow_left)
                                                : JarUtils.getResources().getDrawable(
                                                        com.zalnenix.R.drawable.arrow_down));
            // Runs after the background change and reads the daytime field set at the top of this
            // method.
            updateRoadConditionIcon();
        }
        // The compass is updated last and gets the same flag as the buttons.
        compassHelper.setDaytime(isDaytime);
    }

    public void onClose() {
    }

    /**
     * 设置全览按钮状态
     *
     * @param enabled
     */
    public void setOverviewEnabled(boolean enabled) {
        // Null check kept to match the other public setters; the constructor always assigns
        // zoomPanel.
        if (zoomPanel != null) {
            zoomPanel.updateOverviewButton(enabled);
        }
    }
}
