/*
 * Checks the store tab of MainActivity: the promotions list and the page it opens, the radio
 * switch between the store layout and an article WebFragment, the nearby-store search, and
 * pull-to-refresh. The nearby-store search reads last known locations set on the location manager.
 * open builds the activity and returns the promotions list once the first load has arrived. Tests
 * that change the server do so under its monitor and then start a refresh. The list's first row is
 * the pull-to-refresh header, so counts run one above the number of promotions.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.store.ActiveDetails;
import com.zalnenix.ui.store.StoreActivity;
import com.zalnenix.ui.store.StoreRoute;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

	/**
	 * Set by open, and null before it runs.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		Backend.reset();
	}

	/** The device's GPS and network fix, as the location stand-in reads it. */
	public static void locateAt(double latitude, double longitude) {
		// Both the GPS and network providers are enabled and given the same fix, so either one the
		// code reads returns this point.
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location fix = new Location(provider);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).setLastKnownLocation(provider, fix);
		}
	}

	/** Opens the main screen on tab 3 and waits for the promotions. */
	private ListView open() {
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// More than one row means at least one promotion besides the header.
		Tasks.until(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	@Test
	public void promotionsListOpensThePromotionPage() throws Exception {
		ListView list = open();
		// Three rows: the header plus two promotions.
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("朝阳大悦城店", ((TextView) first.findViewById(R.id.f_active_txt_title)).getText().toString());
		assertEquals("母婴节满199减50", ((TextView) first.findViewById(R.id.f_active_txt_content)).getText().toString());
		// The test then builds ActiveDetails from the started intent to check what it shows.
		list.performItemClick(first, 1, 1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActiveDetails.class.getName(), details.getComponent().getClassName());
		ActiveDetails page = Robolectric.buildActivity(ActiveDetails.class, details).setup().get();
		// Fetches the URL the WebView was last told to load and checks that the served page holds
		// the promotion text.
		String url = shadowOf((WebView) page.findViewById(R.id.txt_html)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("活动期间到店购买母婴用品满199元立减50元。"));
		}
	}

	@Test
	public void articlesRadioShowsTheArticlePageAndCheckAllOpensTheStoreList() {
		open();
		WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_web);
		// The article fragment starts hidden while the store layout shows.
		assertTrue(web.isHidden());
		activity.findViewById(R.id.radio_motherq).performClick();
		// The store layout hides at once, but the fragment shows later, hence the wait.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_store).getVisibility());
		Tasks.until(() -> !web.isHidden());
		assertEquals("http://article.example/s?id=1#rd",
				shadowOf((WebView) activity.findViewById(R.id.layout_webview)).getLastLoadedUrl());
		activity.findViewById(R.id.radio_active).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_store).getVisibility());
		Tasks.until(web::isHidden);

		activity.findViewById(R.id.btn_check_all).performClick();
		assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nearbyOpensTheNearestStoresRouteOrSaysThereIsNone() {
		open();
		// With a point near a store, the route intent carries that store and the coordinates as
		// given, formatted as strings.
		locateAt(39.91, 116.38);
		activity.findViewById(R.id.loc_nearby).performClick();
		// The peek leaves the intent queued, so the next line can take it.
		Tasks.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoreRoute.class.getName(), route.getComponent().getClassName());
		assertEquals("single", route.getStringExtra("type"));
		assertEquals("西单店", route.<StoreInfo>getParcelableExtra("store_data").getStorename());
		assertEquals("39.91", route.getStringExtra("lat"));
		assertEquals("116.38", route.getStringExtra("lon"));

		// A second point with no store in range gives only the toast.
		locateAt(31.23, 121.47);
		activity.findViewById(R.id.loc_nearby).performClick();
		Tasks.until(() -> "附近没有门店".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pullToRefreshReloadsAndShowsWhenThereAreNone() {
		ListView list = open();
		ShopServer server = Backend.start();
		synchronized (server) {
			// With the first promotion removed, a refresh leaves the header and one row, and the
			// empty notice stays hidden.
			server.state().getAsJsonArray("promotions").remove(0);
		}
		((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
		Tasks.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("会员日双倍积分", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.f_active_txt_content)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.nocontent).getVisibility());

		synchronized (server) {
			// With the last promotion removed, only the header row remains and the empty notice
			// shows.
			server.state().getAsJsonArray("promotions").remove(0);
		}
		((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
		Tasks.until(() -> activity.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
		assertEquals(1, list.getAdapter().getCount());
	}
}
