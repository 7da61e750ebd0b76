/*
 * Checks the goods search screen and the results screen against the seeded catalogue. names reads
 * every grid cell through the adapter and keeps the titles, skipping footer cells, which have
 * none. scrollToEnd selects the last cell and drags upward on the pull-to-refresh view; the tests
 * expect that drag to load the next page, 8 goods growing to 10. Results are checked in their
 * default, price and evaluation orders. An off-sale good is refused, and a search with no matches
 * shows the no-content view.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.shop.StoreGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	private static GridView grid(Activity activity) {
		// The pull-to-refresh wrapper holds the GridView whose adapter carries the goods.
		return ((PullToRefreshGridViewFooter) activity.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	/** The goods names the grid shows ("/" + name; its last cells are the footer). */
	private static List<String> names(Activity activity) {
		GridView grid = grid(activity);
		List<String> names = new ArrayList<>();
		// The adapter is checked for null on every pass, so before the first page arrives the list
		// is empty and waits on its size keep polling.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each position,
			// independent of what is on screen.
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.search_item_title);
			if (cell != null) {
				// substring(1) drops the leading "/" the cell shows before each name.
				names.add(((TextView) cell).getText().toString().substring(1));
			}
		}
		return names;
	}

	/** Scrolls the grid to its end and lets it come to rest. */
	private static void scrollToEnd(Activity activity) {
		GridView grid = grid(activity);
		View refresh = activity.findViewById(R.id.pull_refresh_grid);
		// Moves the grid to its last cell first, so that the drag below starts at the bottom of
		// the list.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Sends a down at y 300 and five moves from 280 to 200, each 100 ms apart, then an up at
		// 200: an 100-pixel upward drag over 600 ms.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		for (int y = 280; y >= 200; y -= 20) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_UP, 50, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SearchInfoA results(String keyword) {
		return Robolectric.buildActivity(SearchInfoA.class, new Intent().putExtra("search_name", keyword)).setup().get();
	}

	@Test
	public void searchScreenPagesGoodsAndSendsTheKeyword() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The first page holds 8 goods. After the drag there are 10, with the footer's layout_all
		// shown.
		Tasks.until(() -> names(search).size() == 8);
		scrollToEnd(search);
		Tasks.until(() -> names(search).size() == 10);
		assertEquals(View.VISIBLE, search.footerView.findViewById(R.id.layout_all).getVisibility());
		// Position 9 is the tenth good, expected to open with id G1010.
		grid(search).performItemClick(null, 9, 9);
		assertEquals("G1010", shadowOf(search).getNextStartedActivity().getStringExtra("select_goods"));

		EditText key = search.findViewById(R.id.key_txt);
		search.findViewById(R.id.btn_key_search).performClick();
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		key.setText(" 用品 ");
		shadowOf(search).setCurrentFocus(key); // the field the user types in
		// The keyboard's search action sends the keyword with its surrounding spaces trimmed.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchInfoA.class.getName(), found.getComponent().getClassName());
		assertEquals("用品", found.getStringExtra("search_name"));
	}

	@Test
	public void resultsAreSortedBySalesPriceAndEvaluation() {
		SearchInfoA found = results("用品");
		Tasks.until(() -> names(found).size() == 4);
		// The four matches are expected in this order by default. Sorting by price swaps only the
		// last two, and sorting by evaluation reorders them again.
		assertEquals("[婴儿手口湿巾80抽, 宽口径玻璃奶瓶, 轻便婴儿推车, 孕妇防辐射服]", names(found).toString());
		assertEquals(View.VISIBLE, found.footerView.findViewById(R.id.layout_all).getVisibility());
		found.findViewById(R.id.rbtn_byprice).performClick();
		Tasks.until(() -> "[婴儿手口湿巾80抽, 宽口径玻璃奶瓶, 孕妇防辐射服, 轻便婴儿推车]".equals(names(found).toString()));
		found.findViewById(R.id.rbtn_byevaluate).performClick();
		Tasks.until(() -> "[宽口径玻璃奶瓶, 轻便婴儿推车, 婴儿手口湿巾80抽, 孕妇防辐射服]".equals(names(found).toString()));
		// The first good in evaluation order is expected to open StoreGoodsInfo with id G1006.
		grid(found).performItemClick(null, 0, 0);
		Intent goods = shadowOf(found).getNextStartedActivity();
		assertEquals(StoreGoodsInfo.class.getName(), goods.getComponent().getClassName());
		assertEquals("G1006", goods.getStringExtra("select_goods"));
	}

	@Test
	public void offSaleGoodsAreRefusedAndNothingFoundShowsNoContent() {
		SearchInfoA toys = results("玩具");
		Tasks.until(() -> names(toys).size() == 2);
		// The off-sale toy is found by name, because the order of the two toys is not asserted.
		int offSale = names(toys).indexOf("摇铃牙胶套装");
		grid(toys).performItemClick(null, offSale, offSale);
		assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(toys).getNextStartedActivity());

		SearchInfoA none = results("不存在的商品");
		// A search with no matches shows nocontent. settle then keeps its requests from answering
		// in a later test.
		Tasks.until(() -> none.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
		Tasks.settle();
	}
}
