/*
 * Tests a topic's page, which loads the topic's title, intro and goods grid from the test backend
 * and reorders the goods by its radio buttons. names renders each adapter position through getView
 * and joins the spec_item_intro texts in order; the tests poll until that string matches. grid
 * unwraps the pull-to-refresh wrapper to the GridView holding the goods. Clicks check that
 * off-sale goods and the last position open nothing, while available goods open the goods page.
 */
package com.zalnenix.ui.spec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** A topic's page, opened as the topics list opens it (select_goods = the topic id). */
@RunWith(RobolectricTestRunner.class)
public class SpecialPageTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	private static SpecialPage open(String topic) {
		return Robolectric.buildActivity(SpecialPage.class, new Intent().putExtra("select_goods", topic)).setup().get();
	}

	private static GridView grid(SpecialPage page) {
		return ((PullToRefreshGridViewFooter) page.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	private static String names(SpecialPage page) {
		GridView grid = grid(page);
		List<String> names = new ArrayList<>();
		// The null check lets polling start before the first load sets an adapter, in which case
		// the result is [].
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.spec_item_intro);
			// Positions whose view has no spec_item_intro add nothing to the list.
			if (cell != null) {
				names.add(((TextView) cell).getText().toString());
			}
		}
		return names.toString();
	}

	@Test
	public void showsTheTopicAndItsGoodsAndRefusesOffSaleGoods() {
		SpecialPage page = open("S02");
		Tasks.until(() -> "[益智积木100粒, 摇铃牙胶套装]".equals(names(page)));
		assertEquals("益智玩具专场", ((TextView) page.findViewById(R.id.title_goods)).getText().toString());
		ViewGroup intro = page.findViewById(R.id.intro_goods);
		assertEquals("陪宝宝一起快乐成长。", ((TextView) intro.getChildAt(0)).getText().toString());

		// Position 1 is off sale: the click raises a toast and starts no activity.
		grid(page).performItemClick(null, 1, 1);
		assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		// The last adapter position starts no activity either.
		grid(page).performItemClick(null, grid(page).getAdapter().getCount() - 1, 0);
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		grid(page).performItemClick(null, 0, 0);
		Intent goods = shadowOf(page).getNextStartedActivity();
		assertEquals(StoreGoodsInfo.class.getName(), goods.getComponent().getClassName());
		// The goods page receives the goods id in select_goods, the same extra this page gets its
		// topic id in.
		assertEquals("G1005", goods.getStringExtra("select_goods"));
		Tasks.settle();
	}

	@Test
	public void goodsAreSortedBySalesPriceAndEvaluationUpToTheLastPage() {
		SpecialPage page = open("S01");
		Tasks.until(() -> "[婴儿手口湿巾80抽, 超薄纸尿裤M码, 婴儿配方奶粉1段, 高铁营养米粉, 宽口径玻璃奶瓶]".equals(names(page)));
		// layout_all in the footer is visible once every page has loaded.
		assertEquals(View.VISIBLE, page.footerView.findViewById(R.id.layout_all).getVisibility());
		// Each sort button reloads the grid in a new order, so the names are polled again.
		page.findViewById(R.id.rbtn_byprice).performClick();
		Tasks.until(() -> "[高铁营养米粉, 婴儿手口湿巾80抽, 宽口径玻璃奶瓶, 超薄纸尿裤M码, 婴儿配方奶粉1段]".equals(names(page)));
		page.findViewById(R.id.rbtn_byevaluate).performClick();
		Tasks.until(() -> "[超薄纸尿裤M码, 宽口径玻璃奶瓶, 婴儿配方奶粉1段, 婴儿手口湿巾80抽, 高铁营养米粉]".equals(names(page)));
	}
}
