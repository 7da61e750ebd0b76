/*
 * Drives the route guidance toolbar through RouteGuideExample under Robolectric. Each test builds
 * a fresh screen, clicks its buttons and then checks two things: the state left in the engine,
 * map, state machine and preference singletons, and which drawable each button now shows. Those
 * singletons and the static BNavConfig fields outlive a test, so setUp puts them back to a common
 * baseline first. Clicks drain the main looper, so work the toolbar posts has run before anything
 * is asserted.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.AutoRefreshTimer;
import com.baidu.navisdk.ui.routeguide.control.LocationProvider;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.zalnenix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteGuideToolbarTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The baseline is the Car3D state, locate mode 2, and net refresh and road condition off.
        // A test that needs other settings changes them before it constructs RouteGuideExample,
        // because the config is set before the toolbar is built.
        RouteGuideFSM.getInstance().setCurrentState("Car3D");
        BNavConfig.pRGLocateMode = 2;
        BNavConfig.pRGNetRefreshEnable = false;
        BNavConfig.pRGRoadConditionEnable = false;
    }

    /**
     * Gives the resource id that the ImageView's current drawable was created from, read through
     * its Robolectric shadow. It only works for views that are ImageViews.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        view.performClick();
        // Without idling the main looper, messages that the click posts would still be queued when
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pauseButtonPausesAndResumesGuidance() {
        // Under the baseline locate mode 2 the pause button is visible; under mode 1 it is
        // invisible, as checked in the road condition test.
        View pause = new RouteGuideExample(app).view.findViewById(R.id.pauseButton);
        assertEquals(View.VISIBLE, pause.getVisibility());

        click(pause);
        assertTrue(BNRouteGuider.getInstance().isRouteGuidePaused());
        assertEquals(R.drawable.item_top_bg, image(pause));

        click(pause);
        assertFalse(BNRouteGuider.getInstance().isRouteGuidePaused());
        assertEquals(R.drawable.indoor_loc_suc, image(pause));
    }

    @Test
    public void speedButtonCyclesGuidanceSpeed() {
        View speed = new RouteGuideExample(app).view.findViewById(R.id.speedButton);
        // The fourth click brings back the first speed and icon, so the test expects the three
        // speeds to repeat in a cycle.
        int[] speeds = {20, 40, -60, 20};
        int[] icons = {R.drawable.search, R.drawable.seckill_check, R.drawable.sao, R.drawable.search};
        for (int i = 0; i < speeds.length; i++) {
            click(speed);
            assertEquals(speeds[i], BNRouteGuider.getInstance().getGuidanceSpeed());
            assertEquals(icons[i], image(speed));
        }
    }

    @Test
    public void roadConditionTogglesTrafficLayerAndStaysOffOffline() {
        // Locate mode 1 with road condition enabled is the setup in which the road condition
        // button is checked.
        BNavConfig.pRGLocateMode = 1;
        BNavConfig.pRGRoadConditionEnable = true;
        RouteGuideExample screen = new RouteGuideExample(app);
        View road = screen.view.findViewById(R.id.one_button_category);
        PreferenceHelper preferences = PreferenceHelper.getInstance(app);
        assertEquals(View.INVISIBLE, screen.view.findViewById(R.id.pauseButton).getVisibility());
        assertEquals(R.drawable.bg_shop_edit_search, image(road));

        click(road);
        assertTrue(MapController.getInstance().isTrafficLayerShown());
        assertTrue(preferences.getBoolean("NAVI_ITS_ON_OFF", false));
        assertEquals(R.drawable.bg_view, image(road));
        // Each of the three clicks in this test shows a toast, including the one made offline, so
        // the count reaches 3 by the end.
        assertEquals(1, ShadowToast.shownToastCount());

        click(road);
        assertFalse(MapController.getInstance().isTrafficLayerShown());
        assertFalse(preferences.getBoolean("NAVI_ITS_ON_OFF", true));
        assertEquals(R.drawable.bg_shop_edit_search, image(road));

        // With no active network, the click must leave the traffic layer off and the stored
        // preference false.
        shadowOf((ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(road);
        assertFalse(MapController.getInstance().isTrafficLayerShown());
        assertFalse(preferences.getBoolean("NAVI_ITS_ON_OFF", true));
        assertEquals(R.drawable.bg_shop_edit_search, image(road));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void zoomButtonsStopAtTheLevelBounds() {
        View panel = new RouteGuideExample(app).view;
        View zoomIn = panel.findViewById(R.id.Widget06);
        View zoomOut = panel.findViewById(R.id.Widget08);
        // Twenty clicks are more than the levels between the bounds, so the level is expected to
        // stop at 19 and the buttons to change drawable there. The second loop expects the same at
        // 3.
        for (int i = 0; i < 20; i++) {
            click(zoomIn);
        }
        assertEquals(19, MapController.getInstance().getZoomLevel());
        assertEquals(R.drawable.img_wait_evaluate, image(zoomIn));
        assertEquals(R.drawable.indicator_bg_top, image(zoomOut));

        click(zoomOut);
        assertEquals(18, MapController.getInstance().getZoomLevel());
        assertEquals(R.drawable.img_wait_send, image(zoomIn));

        for (int i = 0; i < 20; i++) {
            click(zoomOut);
        }
        assertEquals(3, MapController.getInstance().getZoomLevel());
        assertEquals(R.drawable.indicator_arrow, image(zoomOut));
    }

    @Test
    public void overviewShowsTheRouteAndReturnsCentredOnTheCar() {
        View overview = new RouteGuideExample(app).view.findViewById(R.id.Widget09);
        // The car's point is set before the overview opens; coming back must centre the map on it.
        // The test expects its values divided by 100000, 116.4 and 39.9, to give the centre
        // through LL2MC.
        LocationProvider.getInstance().setCurrentGeoPoint(new GeoPoint(11640000, 3990000));

        click(overview);
        assertEquals("Fullview", RouteGuideFSM.getInstance().getCurrentState());
        assertEquals(R.drawable.next_, image(overview));
        // A rotation of 45 set while in full view shows that returning to Car3D resets it to 0.
        MapController.getInstance().getMapStatus()._Rotation = 45;

        click(overview);
        assertEquals("Car3D", RouteGuideFSM.getInstance().getCurrentState());
        assertEquals(R.drawable.nav_temai, image(overview));
        MapStatus status = MapController.getInstance().getMapStatus();
        Bundle centre = JNITools.LL2MC(116.4, 39.9);
        assertEquals(centre.getInt("MCx"), status._CenterPtX);
        assertEquals(centre.getInt("MCy"), status._CenterPtY);
        assertEquals(0, status._Rotation);
    }

    @Test
    public void netRefreshGuideIsDismissedForGood() {
        BNavConfig.pRGLocateMode = 1;
        BNavConfig.pRGNetRefreshEnable = true;
        View view = new RouteGuideExample(app).view;
        View guide = view.findViewById(R.id.about_layout_top);
        assertEquals(View.VISIBLE, guide.getVisibility());

        // The arrow sets the auto refresh interval to 60000.
        click(view.findViewById(R.id.arrow));
        assertEquals(60000, AutoRefreshTimer.getInstance().getInterval());

        // A screen built after clearBtn still shows the arrow but keeps the guide invisible. The
        // dismissal outlives the screen that made it.
        click(view.findViewById(R.id.clearBtn));
        assertEquals(View.INVISIBLE, guide.getVisibility());
        View next = new RouteGuideExample(app).view;
        assertEquals(View.VISIBLE, next.findViewById(R.id.arrow).getVisibility());
        assertEquals(View.INVISIBLE, next.findViewById(R.id.about_layout_top).getVisibility());
    }

    @Test
    public void dayAndNightSkinsFollowTheGuidanceState() {
        RouteGuideExample screen = new RouteGuideExample(app);
        View vehicle = screen.view.findViewById(R.id.forumImg);
        // At night in Car3D the vehicle, pause and zoom out buttons take their night drawables.
        // Clicking the vehicle then moves the state machine from Car3D to North2D through
        // onVehicleModeClick, and the skin afterwards follows that state: North2D by day,
        // BrowseMap by night.
        screen.toolbar.setDaytime(false);
        assertEquals(R.drawable.nav_meon, image(vehicle));
        assertEquals(R.drawable.item_bg, image(screen.view.findViewById(R.id.pauseButton)));
        assertEquals(R.drawable.indicator_focused, image(screen.view.findViewById(R.id.Widget08)));

        click(vehicle);
        assertEquals("North2D", RouteGuideFSM.getInstance().getCurrentState());
        screen.toolbar.setDaytime(true);
        assertEquals(R.drawable.radio_car_selector, image(vehicle));
        RouteGuideFSM.getInstance().setCurrentState("BrowseMap");
        screen.toolbar.setDaytime(false);
        assertEquals(R.drawable.popup_route, image(vehicle));
    }

    @Test
    public void showAndHide() {
        RouteGuideExample screen = new RouteGuideExample(app);
        // Not VISIBLE accepts both INVISIBLE and GONE after hide().
        int[] ids = {R.id.forumImg, R.id.settingsButton, R.id.CommonProgressLayout01, R.id.pauseButton,
                R.id.speedButton};
        for (int id : ids) {
            assertEquals(View.VISIBLE, screen.view.findViewById(id).getVisibility());
        }
        screen.toolbar.hide();
        for (int id : ids) {
            assertTrue(screen.view.findViewById(id).getVisibility() != View.VISIBLE);
        }
    }
}
