/*
 * Checks the store list activity. All stores load from the test backend, and each row shows a
 * name, an address, a phone and the server's picture instead of the placeholder. A tap opens the
 * route screen for that store, carrying the current location as strings. Rows are built through
 * the adapter's getView, so their text can be read without the list laying them out.
 */
package com.zalnenix.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.fragment.StoreFragmentTest;
import com.zalnenix.pojo.active.StoreInfo;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void allStoresListedAndATapOpensThatStoresRouteFromHere() {
		StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv);
		// The count is polled because the stores arrive asynchronously from the backend.
		Tasks.until(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("朝阳大悦城店", text(row, R.id.store_name));
		assertEquals("地址：北京市朝阳区朝阳北路101号", text(row, R.id.store_address));
		assertEquals("电话：010-65550101", text(row, R.id.store_phone));
		ImageView image = row.findViewById(R.id.img_store);
		// the store's picture from the server, not the placeholder
		Tasks.until(() -> !shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription().contains("tempimage2"));

		// The location is fixed before the tap because the route intent carries it.
		StoreFragmentTest.locateAt(39.91, 116.38);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// peek leaves the recorded intent in place for getNextStartedActivity below.
		Tasks.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoreRoute.class.getName(), route.getComponent().getClassName());
		assertEquals("天津滨江道店", route.<StoreInfo>getParcelableExtra("store_data").getStorename());
		// The coordinates pass as strings written as they were given to locateAt.
		assertEquals("39.91", route.getStringExtra("lat"));
		assertEquals("116.38", route.getStringExtra("lon"));
	}
}
