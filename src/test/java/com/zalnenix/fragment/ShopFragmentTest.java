/*
 * Drives the shop tab of MainActivity under Robolectric against a reset backend, checking paging,
 * price sorting, type filtering, taps on goods and the search box. Each test calls open first,
 * which builds the activity, finds the fragment by its tag and waits for the first eight goods.
 * The helpers then read shop.goodsList directly. Loads finish some time after the click that
 * started them, so most steps wait on the list rather than assert at once. The second test edits
 * the server's goods before opening, so the first listing already carries the change.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.ui.SearchInfoA;
import com.zalnenix.view.GridViewWithHeaderAndFooter;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
	/**
	 * Both fields are set by open and stay null until it runs.
	 */
	private MainActivity activity;
	private ShopFragment shop;

	@Before
	public void setUp() {
		// Every test starts from a reset backend, so the goods edit in the second test does not
		// carry into the first.
		Backend.reset();
	}

	private void open() {
		// The "page" extra of 1 picks the tab whose fragment is then looked up by the "shop" tag.
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 1)).setup().get();
		shop = (ShopFragment) activity.getSupportFragmentManager().findFragmentByTag("shop");
		// Eight goods means the first page has arrived, and later counts are measured against it.
		Tasks.until(() -> shop.goodsList.size() == 8);
	}

	private String firstGoods() {
		// Reads whatever is first right now, so the result follows the current sort and filter.
		return shop.goodsList.get(0).getGoodsname();
	}

	@Test
	public void gridPagesSortsAndFiltersByType() {
		open();
		GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) shop.refreshLayout.getRefreshableView();
		ViewPager banner = (ViewPager) activity.findViewById(R.id.network_indicate_view).findViewById(R.id.view_pager);
		// Waiting for the banner's two pages keeps its load from overlapping the steps below.
		Tasks.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

		// Calls the listener directly with first visible 4, 8 visible and 12 in total, so 4 + 8
		// reaches the total, and the floating sort bar is expected to show.
		OnScrollListener scroll = new ShopScrollListener(shop);
		scroll.onScroll(grid, 4, 8, 12);
		assertEquals(View.VISIBLE, shop.floatSortBar.getVisibility());
		// Coming to rest loads the next page: the list grows from 8 to 10 and noMoreData must be
		// set.
		scroll.onScrollStateChanged(grid, OnScrollListener.SCROLL_STATE_IDLE);
		Tasks.until(() -> shop.goodsList.size() == 10);
		assertTrue(shop.noMoreData);

		// Sorting by price reloads from the first page, so the count falls back to 8 with a new
		// first item, and the floating checkbox follows the inline one.
		activity.findViewById(R.id.checkbox_byprice).performClick();
		Tasks.until(() -> shop.goodsList.size() == 8 && "轻便婴儿推车".equals(firstGoods()));
		assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_byprice_float)).isChecked());
		// A click on the floating checkbox changes the order again, which changes the first goods.
		activity.findViewById(R.id.checkbox_byprice_float).performClick();
		Tasks.until(() -> "宝宝磨牙棒".equals(firstGoods()));

		// The click is repeated on each check until Robolectric records a popup window.
		Tasks.until(() -> {
			activity.findViewById(R.id.btn_shop_type).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
		});
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_pop);
		// Position 1 picks the second type, and the filter leaves exactly one goods.
		types.performItemClick(null, 1, 1);
		Tasks.until(() -> shop.goodsList.size() == 1);
		assertEquals("超薄纸尿裤M码", firstGoods());
	}

	@Test
	public void tapsOpenListedGoodsAndSearchesKeepHistory() {
		ShopServer server = Backend.start();
		// The edit holds the server's monitor, as every state change in these tests does.
		synchronized (server) {
			server.state().getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("state", "已下架");
		}
		open();
		GridViewWithHeaderAndFooter grid = shop.refreshLayout.getRefreshableView();
		// Grid positions count header cells first. One header row in a two-column grid gives 2, so
		// the first goods sits at position 2.
		int headerCells = grid.getHeaderViewCount() * grid.getNumColumnsCompatible();
		grid.performItemClick(null, headerCells, headerCells);
		// The first goods now has the changed state, so the tap only shows a toast and starts
		// nothing.
		assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The second goods opens StoreGoodsInfo with type 1 and its goods code.
		grid.performItemClick(null, headerCells + 1, headerCells + 1);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoreGoodsInfo.class.getName(), goods.getComponent().getClassName());
		assertEquals(1, goods.getIntExtra("type", -1));
		assertEquals(shop.goodsList.get(1).getGoodscode(), goods.getStringExtra("select_goods"));

		EditText search = (EditText) activity.findViewById(R.id.edit_search);
		// Text made only of spaces is refused with a toast and starts no search.
		search.setText("  ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Surrounding spaces are trimmed before the name is passed on.
		search.setText(" 奶粉 ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("奶粉", shadowOf(activity).getNextStartedActivity().getStringExtra("search_name"));

		// The history shows on a tap in the box; a tap on an entry searches it again.
		search.performClick();
		ListView history = (ListView) activity.findViewById(R.id.list_search_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		// Position 0 is the only entry. Tapping it searches again and hides the history.
		history.performItemClick(null, 0, 0);
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchInfoA.class.getName(), again.getComponent().getClassName());
		assertEquals("奶粉", again.getStringExtra("search_name"));
		assertEquals(View.GONE, history.getVisibility());
	}
}
