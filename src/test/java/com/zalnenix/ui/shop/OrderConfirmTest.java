/*
 * Tests the order confirmation screen opened from the cart, where the test backend records the
 * placed orders. purchase selects every cart row, waits for the total and returns the intent the
 * purchase button starts; fromCart builds the screen from it and waits until an address or the
 * no-address layout is shown. list and lastOrder read deep copies of the server's JSON. pick
 * drives a picker screen started for a result and hands its result back. The tests cover each
 * payment choice, a chosen address and coupon, a lost order request, leaving before the address
 * arrives, and having no address.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import backend.ShopServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Order confirmation as the cart opens it with both seeded rows chosen (218.00 + 270.30, free postage), the
 * order placed at the replacement and the payment stand-ins answering unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

	@Before
	public void setUp() {
		Backend.reset();
		AddToCartTest.logIn();
		// WeChat's own server is out of reach: its https requests go to this machine and fail there.
		System.setProperty("https.proxyHost", "127.0.0.1");
		// The port is taken from the running backend, so proxied https requests go to it; tearDown
		// clears both properties.
		System.setProperty("https.proxyPort", String.valueOf(Backend.start().port()));
	}

	@After
	public void tearDown() {
		// Both properties must be removed after each test, or https requests in later tests would
		// still go through this proxy.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** The cart's request for this screen, both rows chosen. */
	static Intent purchase() {
		ShoppingCart cart = CartTest.open();
		cart.findViewById(R.id.btn_select_all).performClick();
		// Waiting for 488.30 (218.00 + 270.30) ensures both rows are chosen before purchase is
		// clicked.
		Tasks.until(() -> "488.30".equals(CartTest.text(cart.getWindow().getDecorView(), R.id.price_all)));
		cart.findViewById(R.id.btn_purchase).performClick();
		return shadowOf(cart).getNextStartedActivity();
	}

	static OrderConfirm fromCart() {
		OrderConfirm confirm = Robolectric.buildActivity(OrderConfirm.class, purchase()).setup().get();
		// Either an address name or the no-address layout marks the load as done, so this also
		// serves the test that has no address.
		Tasks.until(() -> !text(confirm, R.id.user_name).isEmpty() || confirm.findViewById(R.id.layout_noaddress).isShown());
		return confirm;
	}

	static String text(Activity activity, int id) {
		return CartTest.text(activity.getWindow().getDecorView(), id);
	}

	static JsonArray list(String name) {
		ShopServer server = Backend.start();
		synchronized (server) {
			// deepCopy lets callers use the array after the lock is released without seeing the
			// server's later changes.
			return server.state().getAsJsonArray(name).deepCopy();
		}
	}

	static JsonObject lastOrder() {
		JsonArray orders = list("orders");
		// The newest order is read as the last element of the array.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	/** Opens the screen that the button starts, taps a row once loaded, and hands its result back. */
	static void pick(OrderConfirm confirm, int button, Class<? extends Activity> screen, int listId, int row) {
		confirm.findViewById(button).performClick();
		// The button starts its screen for a result; the recorded request is used both to build
		// the picker and to deliver its result back.
		Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(screen, request).setup().get();
		ListView list = picker.findViewById(listId);
		// Waiting for more than row children ensures getChildAt(row) is not null.
		Tasks.until(() -> list.getChildCount() > row);
		list.performItemClick(list.getChildAt(row), row, row);
		assertTrue(picker.isFinishing());
		// receiveResult passes the picker's result code and intent to confirm's onActivityResult,
		// as the system would.
		shadowOf(confirm).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void alipayOrderIsPlacedAndStaysUnpaid() {
		OrderConfirm confirm = fromCart();
		assertEquals("张小雨", text(confirm, R.id.user_name));
		// Postage arrives on its own load; with 0.00 the total equals the cart's 488.30.
		Tasks.until(() -> "0.00".equals(text(confirm, R.id.order_price_post)));
		assertEquals("488.30", text(confirm, R.id.order_price_all));

		assertEquals("用户中途取消", AddToCartTest.toastAfter(() -> confirm.findViewById(R.id.btn_confirm).performClick()));
		assertTrue(confirm.isFinishing());
		JsonObject order = lastOrder();
		assertEquals("未付款", order.get("paystate").getAsString());
		assertEquals("488.30", order.get("payablementamount").getAsString());
		assertEquals("Alipay", order.get("pay").getAsString());
		// Placing the order empties the cart on the server.
		assertEquals(0, list("carts").size());
	}

	@Test
	public void chosenAddressAndUnusedCouponGoIntoTheOrder() {
		ShopServer server = Backend.start();
		synchronized (server) {
			// A second, non-default address is added, and the picker below selects it at row 1.
			server.state().getAsJsonArray("addresses").add(JsonParser.parseString("{recaddid:'2',userid:'10001',"
					+ "recipients:'李大伟',recipientsphone:'13900001111',recip_provice:'天津市',recip_city:'天津市',"
					+ "recip_area:'和平区',detailedaddress:'滨江道200号',postcode:'300041',isdefault:'否'}"));
		}
		OrderConfirm confirm = fromCart();
		Tasks.until(() -> "0.00".equals(text(confirm, R.id.order_price_post)));

		pick(confirm, R.id.select_address, com.zalnenix.ui.mine.MyAddress.class, R.id.list_address, 1);
		assertEquals("李大伟", text(confirm, R.id.user_name));
		pick(confirm, R.id.btn_use_coupon, com.zalnenix.ui.mine.MyCoupon.class, R.id.list_coupon, 0); // only C001 is unused
		assertEquals("减20元", text(confirm, R.id.coupon_price));
		// 488.30 minus the 20 coupon gives 468.30; the total updates asynchronously, hence the
		// wait.
		Tasks.until(() -> "468.30".equals(text(confirm, R.id.order_price_all)));

		confirm.findViewById(R.id.btn_confirm).performClick();
		Tasks.until(confirm::isFinishing);
		JsonObject order = lastOrder();
		assertEquals("468.30", order.get("payablementamount").getAsString());
		assertEquals("C001", order.get("couponid").getAsString());
		assertEquals("李大伟", order.get("recipient").getAsString());
		// The coupon's state on the server changes once the order uses it.
		assertEquals("已使用", list("coupons").get(0).getAsJsonObject().get("state").getAsString());
	}

	@Test
	public void weChatEndsInTheSoldOutDialog() {
		OrderConfirm confirm = fromCart();
		Tasks.until(() -> "0.00".equals(text(confirm, R.id.order_price_post)));
		confirm.findViewById(R.id.pay_weixin).performClick();
		confirm.findViewById(R.id.btn_confirm).performClick();
		// The null check comes first because getLatestAlertDialog is null until a dialog has been
		// shown.
		Tasks.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "抱歉，商品已售完".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog finishes the screen; the order keeps the chosen payment and stays
		// unpaid.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Tasks.until(confirm::isFinishing);
		assertEquals("WeChat", lastOrder().get("pay").getAsString());
		assertEquals("未付款", lastOrder().get("paystate").getAsString());
	}

	@Test
	public void anOrderRequestLostOnTheWayMayBeSentAgain() throws Exception {
		OrderConfirm confirm = fromCart();
		Tasks.until(() -> "0.00".equals(text(confirm, R.id.order_price_post)));
		// Port 0 gets a free port, and closing the socket when try ends leaves nothing listening
		// there, so requests sent through that proxy port fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		confirm.findViewById(R.id.btn_confirm).performClick();
		// settle lets the failed request finish before the route is restored.
		Tasks.settle();
		Backend.start(); // the way to the server is back
		// The second click must still get through, so the failed send did not leave the screen
		// unable to confirm.
		assertEquals("用户中途取消", AddToCartTest.toastAfter(() -> confirm.findViewById(R.id.btn_confirm).performClick()));
	}

	@Test
	public void leavingBeforeTheAddressArrives() {
		Intent request = purchase();
		ShopServer server = Backend.start();
		synchronized (server) { // the server answers once the screen is gone
			// The test passes if building and destroying the screen, and the settle after it,
			// raise no exception.
			Robolectric.buildActivity(OrderConfirm.class, request).setup().destroy();
		}
		Tasks.settle();
	}

	@Test
	public void noAddressRefusesToConfirm() {
		ShopServer server = Backend.start();
		synchronized (server) {
			// Replacing addresses with an empty array leaves the user with none.
			server.state().add("addresses", new JsonArray());
		}
		OrderConfirm confirm = fromCart();
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_noaddress).getVisibility());
		Tasks.until(() -> "0.00".equals(text(confirm, R.id.order_price_post)));
		// The order count taken before the click shows that the refusal adds no order.
		int orders = list("orders").size();
		assertEquals("请设置您的收货地址", AddToCartTest.toastAfter(() -> confirm.findViewById(R.id.btn_confirm).performClick()));
		assertEquals(orders, list("orders").size());
	}
}
