/*
 * Drives the goods detail activity in Robolectric against the local test backend, opening it with
 * an intent that carries a type and a select_goods value. The open helper builds the activity and
 * runs it through setup, and Tasks.until then polls until the asynchronous load has filled the
 * views. The text helper reads a TextView found under a given root. One test checks the loaded
 * fields, the comments and the detail url, then follows a photo tap into the album. Another logs
 * in, picks a style and checks the cart row the server records. The third opens the page by a
 * known barcode and by an unknown one.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.PhotoAlbumActivity;
import com.zalnenix.view.PhotoAlbumView;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods page as a goods tap (type 1) or a scanned barcode (type 0) opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPageTest {

	/**
	 * Each test starts from a reset backend and a logged-out config, so cart rows and login state
	 * left by an earlier test cannot leak in; the style test sets its own user afterwards.
	 */
	@Before
	public void setUp() {
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
	}

	/**
	 * The tests pass a goods id with type 1 and a barcode with type 0; setup() runs create, start
	 * and resume, so the page begins loading straight away.
	 */
	private static StoreGoodsInfo open(int type, String goods) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreGoodsInfo.class);
		intent.putExtra("type", type);
		intent.putExtra("select_goods", goods);
		return Robolectric.buildActivity(StoreGoodsInfo.class, intent).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsPhotosPricesReviewCommentsAndDetailPage() {
		StoreGoodsInfo page = open(1, "G1001");
		// A non-empty title marks the goods load as done, and the assertions after it read the
		// other fields without waiting again.
		Tasks.until(() -> !text(page.getWindow().getDecorView(), R.id.title).isEmpty());
		assertEquals(" /婴儿配方奶粉1段", text(page.getWindow().getDecorView(), R.id.title));
		assertEquals("¥238.00", text(page.getWindow().getDecorView(), R.id.newprice));
		assertEquals("¥298.00", text(page.getWindow().getDecorView(), R.id.oldprice));
		// The expected 8.0 matches 238.00 / 298.00 ≈ 0.80 written as tenths.
		assertEquals("8.0折", text(page.getWindow().getDecorView(), R.id.discount));
		assertEquals("库存 50", text(page.getWindow().getDecorView(), R.id.stack_num));
		assertEquals("奶粉评测", text(page.getWindow().getDecorView(), R.id.pingce_title));
		LinearLayout comments = page.findViewById(R.id.layout_comment);
		assertEquals(2, comments.getChildCount());
		assertEquals("宝宝爱喝", text(comments.getChildAt(0), R.id.title));
		assertEquals(1, ((LinearLayout) comments.getChildAt(0).findViewById(R.id.layout_img)).getChildCount());
		// The shadow records the url last handed to the WebView without rendering it; the goods id
		// travels as the gid parameter.
		assertEquals("http://api.shop.example/Goods!detail.html?gid=G1001",
				shadowOf((WebView) page.findViewById(R.id.page_html)).getLastLoadedUrl());

		// a photo tap opens the album at that photo; paging it shows n/total
		ViewGroup indicator = page.findViewById(R.id.network_indicate_view);
		// The pager is found by type among the indicator's children, and the last match is kept;
		// if none is there it stays null and the next line throws.
		ViewPager photos = null;
		for (int i = 0; i < indicator.getChildCount(); i++) {
			photos = indicator.getChildAt(i) instanceof ViewPager ? (ViewPager) indicator.getChildAt(i) : photos;
		}
		assertEquals(2, photos.getAdapter().getCount());
		// The album is started with startActivity, which Robolectric records instead of launching,
		// so the intent is read back and the album is built by hand.
		photos.getChildAt(0).performClick();
		Intent albumIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(PhotoAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
		PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
		// The counter is 1-based, so page 0 of 2 reads 1/2 and setCurrentItem(1) below should give
		// 2/2.
		assertEquals("1/2", text(album.getWindow().getDecorView(), R.id.txt_page));
		((ViewPager) album.findViewById(R.id.network_indicate_view).findViewById(R.id.view_pager)).setCurrentItem(1);
		// The counter follows the pager's page change, so it is polled rather than asserted at
		// once.
		Tasks.until(() -> "2/2".equals(text(album.getWindow().getDecorView(), R.id.txt_page)));
		// cleared, the album takes new photos
		PhotoAlbumView albumView = album.findViewById(R.id.network_indicate_view);
		// clearView empties the album's pages, so after one ImageView is added and show is called
		// the adapter counts exactly one.
		albumView.clearView();
		albumView.addViewItem(new ImageView(album));
		albumView.show();
		assertEquals(1, albumView.getViewPager().getAdapter().getCount());
		// settle lets pending background work finish before the next test resets the backend.
		Tasks.settle();
	}

	@Test
	public void choosingAStyleSetsPriceStockAndTheCodeSent() {
		// A saved user plus loginStateChanged make the page treat the session as logged in, which
		// the add-to-cart click below needs.
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
		AppConfig.loginStateChanged = true;
		StoreGoodsInfo page = open(1, "G1002");
		RadioGroup styles = page.findViewById(R.id.layout_prostyle);
		// One radio button per style appears once the styles load; clicking the second switches
		// the price and stock to that style.
		Tasks.until(() -> styles.getChildCount() == 2);
		styles.getChildAt(1).performClick();
		assertEquals("¥109.00", text(page.getWindow().getDecorView(), R.id.newprice));
		assertEquals("¥149.00", text(page.getWindow().getDecorView(), R.id.oldprice));
		assertEquals("库存 3", text(page.getWindow().getDecorView(), R.id.stack_num));

		page.findViewById(R.id.btn_add_shopcart).performClick();
		// Every read of the server's JSON state below is done inside synchronized (server), as
		// throughout these tests.
		ShopServer server = Backend.start();
		Tasks.until(() -> {
			synchronized (server) {
				// Waiting for size 3 and reading get(2) below take the added row as the third,
				// after the rows already in the cart.
				return server.state().getAsJsonArray("carts").size() == 3;
			}
		});
		synchronized (server) {
			JsonObject row = server.state().getAsJsonArray("carts").get(2).getAsJsonObject();
			// The style code sent is the goods id with the chosen style's suffix: the second
			// button gives G1002-2.
			assertEquals("G1002-2", row.get("stylenumber").getAsString());
		}
		Tasks.settle();
	}

	@Test
	public void aScannedBarcodeOpensItsGoodsAndAnUnknownOneShowsNoContent() {
		StoreGoodsInfo scanned = open(0, "6902345678901");
		Tasks.until(() -> " /超薄纸尿裤M码".equals(text(scanned.getWindow().getDecorView(), R.id.title)));

		// For an unknown barcode the nocontent view is shown and the bottom view is hidden.
		StoreGoodsInfo unknown = open(0, "6900000000000");
		Tasks.until(() -> unknown.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, unknown.findViewById(R.id.bottom).getVisibility());
		Tasks.settle();
	}
}
