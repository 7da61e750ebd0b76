/*
 * Robolectric tests of the shopping cart against a reset backend with user 10001 logged in. The
 * tests cover totals with promotions, passing the chosen rows to OrderConfirm, saving quantity and
 * style changes, refusals at the stock and purchase limit, and deleting a row. A CartAdapter is
 * also checked on its own, and the empty cart's button leads to the shop tab. seedCart swaps the
 * backend's carts for the test's rows, and cartRow reads a row back as a copy so assertions run
 * outside the lock.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalnenix.R;
import com.zalnenix.adapter.CartAdapter;
import com.zalnenix.config.AppConfig;
import com.zalnenix.pojo.CartOrderInfo;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;

import backend.ShopServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cart, opened as the goods page's cart button opens it; seeded with 900克 milk (满200减20) and 2 blocks (85折). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() {
		Backend.reset();
		AddToCartTest.logIn();
	}

	static ShoppingCart open() {
		ShoppingCart cart = Robolectric.buildActivity(ShoppingCart.class).setup().get();
		ListView list = cart.findViewById(R.id.list_cart);
		// Waits until rows are laid out or the empty view shows, whichever the cart turns out to
		// be.
		Tasks.until(() -> list.getChildCount() > 0 || cart.findViewById(R.id.cart_null).getVisibility() == View.VISIBLE);
		return cart;
	}

	static View row(ShoppingCart cart, int position) {
		// getChildAt counts visible children, so it matches the adapter position only while the
		// list sits at its top.
		return ((ListView) cart.findViewById(R.id.list_cart)).getChildAt(position);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static JsonObject cartRow(String id) {
		ShopServer server = Backend.start();
		synchronized (server) {
			for (var e : server.state().getAsJsonArray("carts")) {
				if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
					// Returns a copy so the caller can read it after the lock is released.
					return e.getAsJsonObject().deepCopy();
				}
			}
		}
		// null means no row with that id remains, which deleteAfterConfirmation checks.
		return null;
	}

	/** Replaces the user's cart at the replacement. */
	static void seedCart(String... rows) {
		JsonArray carts = new JsonArray();
		for (String row : rows) {
			carts.add(JsonParser.parseString(row));
		}
		ShopServer server = Backend.start();
		synchronized (server) {
			// The whole "carts" member is replaced, so calling seedCart with no rows empties the
			// cart.
			server.state().add("carts", carts);
		}
	}

	@Test
	public void totalsWithPromotionsAndPurchaseOfTheChosenRows() {
		ShoppingCart cart = open();
		// With no row checked, purchase is refused.
		assertEquals("未选中任何商品", AddToCartTest.toastAfter(() -> cart.findViewById(R.id.btn_purchase).performClick()));

		row(cart, 0).findViewById(R.id.btn_check).performClick(); // 238 x1, 满200减20
		// 238 - 20 from the 满200减20 promotion = 218.00.
		assertEquals("218.00", text(cart.getWindow().getDecorView(), R.id.price_all));
		assertEquals("80.00", text(cart.getWindow().getDecorView(), R.id.price_save));

		cart.findViewById(R.id.btn_select_all).performClick(); // + 159 x2 at 85折 = 270.30
		// 159 x 2 = 318 at 85折 = 270.30, and 218.00 + 270.30 = 488.30.
		Tasks.until(() -> "488.30".equals(text(cart.getWindow().getDecorView(), R.id.price_all)));
		assertEquals("207.70", text(cart.getWindow().getDecorView(), R.id.price_save));

		cart.findViewById(R.id.btn_purchase).performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderConfirm.class.getName(), next.getComponent().getClassName());
		ArrayList<CartOrderInfo> rows = next.getParcelableArrayListExtra("confirm_data");
		assertEquals(2, rows.size());
		// Rows keep cart order, so the blocks' G1005 comes second.
		assertEquals("G1005", rows.get(1).getGoodscode());
		assertEquals("488.30", next.getStringExtra("allprice"));
		assertEquals("207.70", next.getStringExtra("saveprice"));
	}

	@Test
	public void quantityAndStyleAreSavedAtTheReplacement() {
		seedCart("{id:'3',userid:'10001',goodscode:'G1002',stylenumber:'G1002-1',qty:'1'}"); // M码 99.00
		ShoppingCart cart = open();
		row(cart, 0).findViewById(R.id.btn_check).performClick();
		row(cart, 0).findViewById(R.id.btn_plus).performClick();
		Tasks.until(() -> "x2".equals(text(row(cart, 0), R.id.cast_num)));
		// The quantity is saved to the backend as soon as it changes.
		assertEquals("2", cartRow("3").get("qty").getAsString());
		// 99.00 x 2 = 198.00.
		assertEquals("198.00", text(cart.getWindow().getDecorView(), R.id.price_all));

		row(cart, 0).findViewById(R.id.layout_goods_type).performClick();
		ListView styles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_type_list);
		// populateItems makes the ListView create its child views, so getChildAt(1) exists to
		// click.
		shadowOf(styles).populateItems();
		styles.performItemClick(styles.getChildAt(1), 1, 1); // L码: 109.00, 库存 3
		Tasks.until(() -> "¥109.00".equals(text(row(cart, 0), R.id.new_price)));
		assertEquals("L码 54片", text(row(cart, 0), R.id.goods_type));
		assertEquals("3", text(row(cart, 0), R.id.kc_num));
		// The new style's price applies to the same quantity: 109.00 x 2 = 218.00.
		assertEquals("218.00", text(cart.getWindow().getDecorView(), R.id.price_all));
		assertEquals("G1002-2", cartRow("3").get("stylenumber").getAsString());
	}

	@Test
	public void plusRefusesBeyondStockAndLimit() {
		seedCart("{id:'3',userid:'10001',goodscode:'G1002',stylenumber:'G1002-1',qty:'2'}",
				"{id:'4',userid:'10001',goodscode:'G1003',stylenumber:'G1003-1',qty:'8'}");
		ShoppingCart cart = open();
		assertEquals(View.VISIBLE, row(cart, 0).findViewById(R.id.img_shopcart_ms).getVisibility());
		// Row 0 is already at the limit of 2.
		assertEquals("该商品一位用户只能秒杀2件",
				AddToCartTest.toastAfter(() -> row(cart, 0).findViewById(R.id.btn_plus).performClick()));
		assertEquals("库存不足", AddToCartTest.toastAfter(() -> row(cart, 1).findViewById(R.id.btn_plus).performClick()));
		// Refused taps leave both saved quantities unchanged.
		assertEquals("2", cartRow("3").get("qty").getAsString());
		assertEquals("8", cartRow("4").get("qty").getAsString());
	}

	@Test
	public void deleteAfterConfirmation() {
		ShoppingCart cart = open();
		row(cart, 0).findViewById(R.id.order_del).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该商品吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("删除成功", AddToCartTest.toastAfter(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		Tasks.until(() -> ((ListView) cart.findViewById(R.id.list_cart)).getCount() == 1);
		// The deleted row is gone from the backend, not only from the list.
		assertEquals(null, cartRow("1"));
	}

	@Test
	public void checkingARowOfTheSimpleCartListTotalsAFractionalPrice() {
		CartOrderInfo info = new CartOrderInfo();
		info.setUnitprice("12.50");
		info.setQty("2");
		ArrayList<CartOrderInfo> rows = new ArrayList<CartOrderInfo>();
		rows.add(info);
		String[] total = new String[1];
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The adapter reports each total through the callback, which is captured in total[0].
		CartAdapter adapter = new CartAdapter(host, rows, price -> total[0] = price, DisplayImageOptions.createSimple());
		adapter.init(1);
		adapter.getView(0, null, new ListView(host)).findViewById(R.id.btn_check).performClick();
		// 12.50 x 2 is reported with two decimals as 25.00.
		assertEquals("25.00", total[0]);
	}

	@Test
	public void emptyCartLeadsToTheShopTab() {
		seedCart();
		ShoppingCart cart = open();
		cart.findViewById(R.id.btn_cart_null).performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The default 0 differs from 1, so a missing extra fails; page 1 is the shop tab.
		assertEquals(1, next.getIntExtra("page", 0));
	}
}
