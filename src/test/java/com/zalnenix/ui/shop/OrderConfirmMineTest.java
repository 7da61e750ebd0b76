/*
 * Pays an existing unpaid order from the My orders list instead of from the cart. fromMyOrders
 * opens My orders with type 1, polls the list for a shown pay button, clicks it and builds the
 * payment activity from the recorded intent. state reads one field of that order from a copy of
 * the server's orders. Setup and teardown reuse OrderConfirmTest's, which resets the backend, logs
 * the user in and sets up the https proxy properties, then clears them.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.mine.MyOrderNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying the seeded unpaid order (HW201505060001, 789.00) from My orders' 待付款 tab; the stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmMineTest {

	@Before
	public void setUp() {
		new OrderConfirmTest().setUp();
	}

	@After
	public void tearDown() {
		new OrderConfirmTest().tearDown();
	}

	static OrderConfirmMine fromMyOrders() {
		// type 1 opens the tab whose rows offer a pay button.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderNew.class).putExtra("type", 1);
		MyOrderNew orders = Robolectric.buildActivity(MyOrderNew.class, intent).setup().get();
		ViewGroup list = ((PullToRefreshListView) orders.findViewById(R.id.test_listview)).getRefreshableView();
		View[] pay = new View[1];
		Tasks.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				View button = list.getChildAt(i).findViewById(R.id.order_pay);
				// isShown skips rows whose pay button exists but is hidden; when several are
				// shown, the last one found is used.
				if (button != null && button.isShown()) {
					pay[0] = button;
				}
			}
			return pay[0] != null;
		});
		pay[0].performClick();
		return Robolectric.buildActivity(OrderConfirmMine.class, shadowOf(orders).getNextStartedActivity()).setup().get();
	}

	static String state(String field) {
		// list returns a deep copy, so this loop runs outside the server lock.
		for (var e : OrderConfirmTest.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if ("HW201505060001".equals(o.get("ordercode").getAsString())) {
				return o.get(field).getAsString();
			}
		}
		// Null means the order code is not among the server's orders.
		return null;
	}

	@Test
	public void alipayLeavesTheOrderUnpaid() {
		OrderConfirmMine pay = fromMyOrders();
		assertEquals("789.00", OrderConfirmTest.text(pay, R.id.order_price_all));
		assertEquals("张小雨", OrderConfirmTest.text(pay, R.id.user_name));
		assertEquals("2", OrderConfirmTest.text(pay, R.id.order_num_all));

		// toastAfter runs the click and returns the toast it raised; with the default payment the
		// screen then finishes.
		assertEquals("用户中途取消", AddToCartTest.toastAfter(() -> pay.findViewById(R.id.btn_confirm).performClick()));
		Tasks.until(pay::isFinishing);
		// The chosen payment is stored on the order while paystate stays unpaid.
		assertEquals("Alipay", state("pay"));
		assertEquals("未付款", state("paystate"));
	}

	@Test
	public void weChatEndsInTheSignFailure() {
		OrderConfirmMine pay = fromMyOrders();
		pay.findViewById(R.id.pay_weixin).performClick();
		assertEquals("签名失败", AddToCartTest.toastAfter(() -> pay.findViewById(R.id.btn_confirm).performClick()));
		// and it may be tried again
		assertEquals("签名失败", AddToCartTest.toastAfter(() -> pay.findViewById(R.id.btn_confirm).performClick()));
		// Neither attempt marks the order paid; only the chosen payment changes.
		assertEquals("WeChat", state("pay"));
		assertEquals("未付款", state("paystate"));
	}
}
