/*
 * Checks the logistics screen as it is opened from the first row of My orders. It covers the
 * courier, waybill, item count and trace rows shown, the toast for an empty trace, and a reply
 * that arrives after the screen is destroyed. setUp captures the intent that tapping the row's
 * logistics button starts, and each test builds the screen from it.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoTest {

	/**
	 * The exact intent My orders started, so the screen gets the same extras it gets in the app.
	 */
	private Intent fromOrders;

	/** The order to receive, opened from its row in My orders. */
	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
		MyOrderNew orders = MyOrderNewTest.open(3);
		MyOrderNewTest.row(orders, 0).findViewById(R.id.logis_check).performClick();
		fromOrders = shadowOf(orders).getNextStartedActivity();
	}

	static String text(LogisticsInfo screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCourierWaybillAndTrace() {
		LogisticsInfo screen = Robolectric.buildActivity(LogisticsInfo.class, fromOrders).setup().get();
		ListView trace = screen.findViewById(R.id.logis_lv);
		// Waits for both trace rows before reading any field; the first row is then checked by
		// building its view.
		Tasks.until(() -> trace.getAdapter().getCount() == 2);
		assertEquals("顺丰速运", text(screen, R.id.logis_name));
		assertEquals("运单编号：SF1000200030", text(screen, R.id.logis_num));
		assertEquals("x2", text(screen, R.id.goodsnum));
		assertEquals("快件已从北京发出", ((TextView) trace.getAdapter().getView(0, null, trace).findViewById(R.id.logis_address))
				.getText().toString());
	}

	@Test
	public void anEmptyTraceSaysThereIsNone() {
		synchronized (Backend.start()) {
			// Empties the trace array of the third stored order, which this test expects setUp's
			// row to open, before the screen loads it.
			JsonObject shipped = Backend.start().state().getAsJsonArray("orders").get(2).getAsJsonObject();
			shipped.getAsJsonObject("logistics").add("logisticssingleinfo", new JsonArray());
		}
		Robolectric.buildActivity(LogisticsInfo.class, fromOrders).setup();
		Tasks.until(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aReplyAfterLeavingIsDropped() {
		synchronized (Backend.start()) { // the server answers once the screen is gone
			Robolectric.buildActivity(LogisticsInfo.class, fromOrders).setup().pause().stop().destroy();
		}
		// No assertion follows: the test fails only if handling the late reply throws.
		Tasks.settle();
	}
}
