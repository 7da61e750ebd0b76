/*
 * Robolectric tests of adding to the cart from the goods page, run against a reset backend. A
 * logged-in add must merge into the backend's cart row and raise the cart badge. A logged-out add
 * must open login, and the quantity must stop at the per-user limit and at the stock. open waits
 * until a style radio is checked, which shows the goods have loaded. CartTest reuses logIn and
 * toastAfter.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.LoginActivity;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add to cart from the goods page, opened as the lists open it (type 1, select_goods = goods code). */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

	@Before
	public void setUp() {
		Backend.reset();
		// An empty cached user id leaves the page logged out, which needsLogin depends on.
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
	}

	static void logIn() {
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
		// logIn also raises the static loginStateChanged flag, which the other test classes clear
		// in setUp.
		AppConfig.loginStateChanged = true;
	}

	static StoreGoodsInfo open(String goods) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreGoodsInfo.class);
		intent.putExtra("type", 1);
		intent.putExtra("select_goods", goods);
		StoreGoodsInfo page = Robolectric.buildActivity(StoreGoodsInfo.class, intent).setup().get();
		// -1 is RadioGroup's value for no checked button.
		Tasks.until(() -> ((RadioGroup) page.findViewById(R.id.layout_prostyle)).getCheckedRadioButtonId() != -1);
		return page;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void click(StoreGoodsInfo page, int id) {
		page.findViewById(id).performClick();
	}

	static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		// reset cleared the last toast, so any toast now comes from the action.
		Tasks.until(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addsTheChosenQuantityAndCountsTheCart() {
		logIn();
		StoreGoodsInfo page = open("G1001");
		// The badge starts at 3, one milk plus two blocks in the seeded cart.
		Tasks.until(() -> "3".equals(text(page.getWindow().getDecorView(), R.id.btn_shopcart)));
		click(page, R.id.btn_plus);
		// One tap on plus moves the quantity from 1 to 2.
		assertEquals("2", text(page.getWindow().getDecorView(), R.id.num));

		assertEquals("加入购物车成功！", toastAfter(() -> click(page, R.id.btn_add_shopcart)));
		ShopServer server = Backend.start();
		synchronized (server) {
			JsonObject row = server.state().getAsJsonArray("carts").get(0).getAsJsonObject();
			assertEquals("G1001-1", row.get("stylenumber").getAsString());
			// The seeded G1001-1 row holds 1, and adding 2 merges into that row for 3 rather than
			// making a new one.
			assertEquals("3", row.get("qty").getAsString());
		}
		// the flying icon's end hides it and asks the replacement for the new count
		Tasks.until(() -> "5".equals(text(page.getWindow().getDecorView(), R.id.btn_shopcart)));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.cart_anim_icon).getVisibility());
		click(page, R.id.btn_shopcart);
		assertEquals(ShoppingCart.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void needsLogin() {
		StoreGoodsInfo page = open("G1001");
		click(page, R.id.btn_add_shopcart);
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Waits for pending replies so none outlives the test.
		Tasks.settle();
	}

	@Test
	public void refusesBeyondStockAndLimit() {
		logIn();
		StoreGoodsInfo page = open("G1002"); // 限购 2
		click(page, R.id.btn_plus);
		// The second tap would reach 3, one over the limit of 2, so the quantity stays 2.
		assertEquals("该商品一位用户只能秒杀2件", toastAfter(() -> click(page, R.id.btn_plus)));
		assertEquals("2", text(page.getWindow().getDecorView(), R.id.num));

		StoreGoodsInfo g1001 = open("G1001");
		RadioGroup styles = g1001.findViewById(R.id.layout_prostyle);
		// Style 1 has no stock, so both plus and add are refused.
		styles.getChildAt(1).performClick(); // 400克, 库存 0
		assertEquals("库存 0", text(g1001.getWindow().getDecorView(), R.id.stack_num));
		assertEquals("库存不足", toastAfter(() -> click(g1001, R.id.btn_plus)));
		assertEquals("库存不足", toastAfter(() -> click(g1001, R.id.btn_add_shopcart)));
		Tasks.settle();
	}
}
