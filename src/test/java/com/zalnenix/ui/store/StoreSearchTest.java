/*
 * Robolectric tests of the store search screen: from given coordinates it should list the nearby
 * stores from the reset backend, and a tap on a row should start the route screen with that store
 * and the same coordinates.
 */
package com.zalnenix.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {

	@Test
	public void nearestStoreShownAndATapOpensItsRoute() {
		// Starts from the seeded backend state so the store counts below hold.
		Backend.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearch.class).putExtra("lat", "39.12")
				.putExtra("lon", "117.19");
		StoreSearch search = Robolectric.buildActivity(StoreSearch.class, intent).setup().get();
		ListView list = search.findViewById(R.id.lv);
		// Near these coordinates exactly one store is expected, and the wait ends once the adapter
		// holds one row.
		Tasks.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("天津滨江道店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.store_name))
				.getText().toString());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent route = shadowOf(search).getNextStartedActivity();
		assertEquals(StoreRoute.class.getName(), route.getComponent().getClassName());
		assertEquals("天津滨江道店", route.<StoreInfo>getParcelableExtra("store_data").getStorename());
		// The coordinates are passed on unchanged as strings.
		assertEquals("39.12", route.getStringExtra("lat"));
		assertEquals("117.19", route.getStringExtra("lon"));
	}

	@Test
	public void everyStoreNearbyIsListed() {
		Backend.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearch.class).putExtra("lat", "39.92")
				.putExtra("lon", "116.45");
		ListView list = Robolectric.buildActivity(StoreSearch.class, intent).setup().get().findViewById(R.id.lv);
		// Lets pending work finish before counting rows, where the first test waits for a count
		// instead.
		Tasks.settle();
		assertEquals(2, list.getAdapter().getCount());
	}
}
