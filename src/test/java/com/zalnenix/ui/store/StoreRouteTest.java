/*
 * Opens the store route screen for the second seeded store from a fixed start point, then checks
 * the route and store marker on the in-memory Baidu map for car, bus and walking in turn. stores()
 * turns the backend's seeded store list into StoreInfo objects, and marker() and shownStep() read
 * back what the map holds. After each mode change the test waits with Tasks.until for routeLine to
 * be set before it reads the map.
 */
package com.zalnenix.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.Gson;
import com.zalnenix.R;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import backend.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoreRouteTest {

	/** The seeded stores, as the store list request gives them. */
	static ArrayList<StoreInfo> stores() {
		ShopServer server = Backend.start();
		ArrayList<StoreInfo> stores = new ArrayList<StoreInfo>();
		synchronized (server) {
			// Gson maps each element of the state's "stores" array in order, so stores().get(1) is
			// the second seeded store.
			server.state().getAsJsonArray("stores").forEach(s -> stores.add(new Gson().fromJson(s, StoreInfo.class)));
		}
		return stores;
	}

	static Marker marker(StoreRoute route) {
		// Returns the first Marker in overlay order, or null when the map holds none.
		for (Overlay overlay : route.baiduMap.getOverlays()) {
			if (overlay instanceof Marker) {
				return (Marker) overlay;
			}
		}
		return null;
	}

	private static String shownStep(StoreRoute route) {
		route.findViewById(R.id.next).performClick();
		// Throws NullPointerException if the click left no info window shown.
		return ((TextView) route.baiduMap.getInfoWindow().getView()).getText().toString();
	}

	@Test
	public void routeToTheStoreByCarAtOnceThenByBusAndOnFoot() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreRoute.class).putExtra("type", "single")
				.putExtra("store_data", stores().get(1)).putExtra("lat", "39.91").putExtra("lon", "116.38");
		StoreRoute route = Robolectric.buildActivity(StoreRoute.class, intent).setup().get();
		assertEquals("西单店", route.titleView.getText().toString());
		Tasks.until(() -> route.routeLine != null);
		assertEquals(View.VISIBLE, route.findViewById(R.id.next).getVisibility());
		Polyline line = null;
		// Keeps the last Polyline among the overlays; with none, line stays null and the next
		// assertion throws.
		for (Overlay overlay : route.baiduMap.getOverlays()) {
			line = overlay instanceof Polyline ? (Polyline) overlay : line;
		}
		// The line starts at the intent's longitude 116.38, and its second point is the store's
		// 116.374.
		assertEquals(116.38, line.getPoints().get(0).longitude, 1e-9);
		assertEquals(116.374, line.getPoints().get(1).longitude, 1e-9);

		route.findViewById(R.id.pre).performClick();
		assertNull(route.baiduMap.getInfoWindow());
		// Stepping back first hides the pop-up, and the next step then shows the first step's text
		// with each coordinate printed to six decimals, so 39.91 reads as 39.910000.
		assertEquals("驾车从(39.910000, 116.380000)到(39.913000, 116.374000)", shownStep(route));

		// the store marker stays on the map and a tap shows its pop-up
		Marker store = marker(route);
		assertEquals("西单店", store.getTitle());
		route.onMarkerClick(store);
		assertEquals("西单店", ((TextView) route.baiduMap.getInfoWindow().getView()).getText().toString());

		route.findViewById(R.id.radio_bus).performClick();
		Tasks.until(() -> route.routeLine != null);
		assertEquals("在石家庄乘公交从(39.910000, 116.380000)到(39.913000, 116.374000)", shownStep(route));
		route.findViewById(R.id.radio_walk).performClick();
		Tasks.until(() -> route.routeLine != null);
		assertEquals("步行从(39.910000, 116.380000)到(39.913000, 116.374000)", shownStep(route));
		assertEquals("西单店", marker(route).getTitle());
	}
}
