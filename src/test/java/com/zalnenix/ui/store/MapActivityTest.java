/*
 * Exercises the map screen's route search. It checks one marker per store passed in the intent, a
 * marker popup that picks a route end, and routes by car, bus and foot from the current location,
 * a tapped map point or a store. Listeners are built directly on the activity and called by hand
 * in place of map events. The helpers read the activity's fields: markers filters the map's
 * overlays to Marker instances, route clicks search and polls routeLine, and choose clicks a
 * button and picks an item in the dialog it opens.
 */
package com.zalnenix.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.zalnenix.R;
import com.zalnenix.fragment.StoreFragmentTest;
import com.zalnenix.support.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	/**
	 * Set by the test before any helper runs; every helper reads it.
	 */
	private MapActivity map;

	private List<Marker> markers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : map.baiduMap.getOverlays()) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	/** Searches and returns the route's instructions. */
	private String route() {
		map.findViewById(R.id.btn_map_search).performClick();
		Tasks.until(() -> map.routeLine != null);
		// The first step's instruction text names the mode and both points, which lets one string
		// check the whole search.
		return ((RouteStep) map.routeLine.getAllStep().get(0)).getInstructions();
	}

	private void choose(int button, int item) {
		map.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void storePopupChoosesTheEndAndRoutesFromHereOrAMapPointByEachMode() {
		// locateAt fixes the reported position, so currentLocation becomes 39.91, 116.38 and
		// serves as the default start.
		StoreFragmentTest.locateAt(39.91, 116.38);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
				.putParcelableArrayListExtra("store_data", StoreRouteTest.stores());
		map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		Tasks.until(() -> map.currentLocation != null);
		// Three markers, one per store from StoreRouteTest.stores().
		assertEquals(3, markers().size());
		Marker xidan = markers().get(1);
		StoreMarkerClickListener markerClick = new StoreMarkerClickListener(map);
		markerClick.onMarkerClick(xidan);
		View popup = map.baiduMap.getInfoWindow().getView();
		assertEquals("西单店", ((TextView) popup.findViewById(R.id.txt_map_pop)).getText().toString());
		assertEquals("电话：010-66020202", ((TextView) popup.findViewById(R.id.phone_map_pop)).getText().toString());
		// Clicking the popup sets that store as the end, shows the search layout and closes the
		// info window.
		new StoreInfoWindowClickListener(markerClick, xidan).onInfoWindowClick();
		assertEquals(View.VISIBLE, map.searchLayout.getVisibility());
		assertEquals("西单店", text(R.id.txt_map_end));
		assertNull(map.baiduMap.getInfoWindow());

		assertEquals("驾车从(39.910000, 116.380000)到(39.913000, 116.374000)", route());
		// Routing leaves the marker count unchanged.
		assertEquals(3, markers().size());

		// Item 1 of the start dialog asks for a map point; the map click that follows sets the
		// start, shown to six decimals.
		choose(R.id.txt_map_start, 1);
		assertEquals("请在地图上选择起点位置", ShadowToast.getTextOfLatestToast());
		new MapClickListener(map).onMapClick(new LatLng(39.92, 116.4));
		Tasks.until(() -> text(R.id.txt_map_start).equals("39.920000, 116.400000"));
		// Item 0 of the end dialog picks the store shown below.
		choose(R.id.txt_map_end, 0);
		assertEquals("朝阳大悦城店", text(R.id.txt_map_end));
		((Button) map.findViewById(R.id.btn_by_bus)).performClick();
		assertEquals("在石家庄乘公交从(39.920000, 116.400000)到(39.924000, 116.518000)", route());
		((Button) map.findViewById(R.id.btn_by_foot)).performClick();
		// Item 0 of the start dialog returns the start to the current location, so walking runs
		// from 39.91, 116.38.
		choose(R.id.txt_map_start, 0);
		assertEquals("步行从(39.910000, 116.380000)到(39.924000, 116.518000)", route());
	}
}
