/*
 * Checks that the returns screen pages its list. The test grows the server's returns with copies
 * of the first one, opens the screen, and expects eight rows at first and a ninth after scrolling
 * to the end. Setup and scrolling reuse MyOrderNewTest's helpers.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterSallTest {

	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
	}

	@Test
	public void listsTheUsersReturnsPageByPage() {
		synchronized (Backend.start()) {
			JsonArray returns = Backend.start().state().getAsJsonArray("returns");
			// Adds eight deep copies, i from 2 to 9, each with its own return code; deepCopy keeps
			// edits from aliasing the first entry.
			for (int i = 2; i <= 9; i++) {
				JsonObject more = returns.get(0).getAsJsonObject().deepCopy();
				more.addProperty("rturncode", "R20150504000" + i);
				returns.add(more);
			}
		}
		AfterSall screen = Robolectric.buildActivity(AfterSall.class).setup().get();
		PullToRefreshListView refreshView = screen.findViewById(R.id.test_listview);
		ListView list = refreshView.getRefreshableView();
		// The wrapped adapter counts only data rows, without the pull-to-refresh list's header and
		// footer views.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Tasks.until(() -> rows.getCount() == 8);
		View first = rows.getView(0, null, list);
		assertEquals("订单号：HW201505010001", ((TextView) first.findViewById(R.id.order_code)).getText().toString());
		MyOrderNewTest.scrollToTheEnd(refreshView);
		Tasks.until(() -> rows.getCount() == 9);
	}
}
