/*
 * Robolectric tests of the order list screen, run against an in-process backend that is reset
 * before each test and then read or edited as JSON while holding the server object's lock. Each
 * test opens the screen on a tab index with open, which passes the index as the "type" extra and
 * waits for the replies. Helpers then render rows through the screen's adapter and read their
 * views. The tests cover tab switching, confirmation dialogs, the intents the row buttons start,
 * binding into a recycled row, and paging driven by simulated touch drags. ReturnGoodsTest and
 * WriteEvaluateTest reuse setUp, open and row to reach their own screens from a list row.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.shop.OrderConfirmMine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderNewTest {

	@Before
	public void setUp() {
		// Reset first, because other tests here cancel an order or append copies to the backend's
		// orders.
		Backend.reset();
		// Logs in user 10001 in both places the app keeps the user: the saved prefs and the cached
		// id in AppConfig.
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨", "");
		AppConfig.cachedUserId = "10001";
	}

	/** Opens the list on that tab and waits for its replies (the tab asks twice), so that none outlives the test. */
	static MyOrderNew open(int type) {
		// setup() takes the activity through create, start and resume, and the "type" extra picks
		// the tab the list starts on.
		MyOrderNew screen = Robolectric.buildActivity(MyOrderNew.class, new Intent().putExtra("type", type)).setup().get();
		Tasks.settle();
		return screen;
	}

	static View row(MyOrderNew screen, int position) {
		// A null convertView makes the adapter inflate a fresh row on every call, so each call to
		// row returns a new view with its own listeners.
		return screen.adapter.getView(position, null, screen.refreshListView.getRefreshableView());
	}

	static String code(MyOrderNew screen, int position) {
		// The returned text keeps the "订单号：" prefix, so callers compare against the prefixed code.
		return ((TextView) row(screen, position).findViewById(R.id.order_code)).getText().toString();
	}

	static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Checks the tab and waits until its list shows the one order given. */
	static View tab(MyOrderNew screen, int tab, String ordercode) {
		screen.findViewById(tab).performClick();
		// The previous tab may still show a single row, so a count of 1 alone can't prove the new
		// list has arrived; the order code must match as well.
		Tasks.until(() -> screen.adapter.getCount() == 1 && ("订单号：" + ordercode).equals(code(screen, 0)));
		return row(screen, 0);
	}

	static Intent next(MyOrderNew screen, Class<?> screenClass) {
		// Each started intent is taken off the queue as it is read, so consecutive calls check the
		// activities in the order the clicks started them.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(screenClass.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachTabListsItsOrdersWithTheButtonsOfTheirState() {
		MyOrderNew screen = open(0);
		// Tab 0 lists all five seeded orders, and the rows hold one order of each state checked
		// below.
		assertEquals(5, screen.adapter.getCount());
		assertEquals("订单号：HW201505060001", code(screen, 0));
		assertEquals(true, shown(row(screen, 0), R.id.order_pay) && shown(row(screen, 0), R.id.order_cancel));
		// This is false only when row 1 hides pay and shows cancel.
		assertEquals(false, shown(row(screen, 1), R.id.order_pay) || !shown(row(screen, 1), R.id.order_cancel));
		assertEquals(true, shown(row(screen, 2), R.id.logis_check) && shown(row(screen, 3), R.id.logis_check));
		assertEquals("已取消", ((TextView) row(screen, 4).findViewById(R.id.order_other)).getText().toString());

		View waitSend = tab(screen, R.id.rbtn_wait_send, "HW201505040003");
		assertEquals("待发货", ((TextView) waitSend.findViewById(R.id.order_other)).getText().toString());

		View waitReceive = tab(screen, R.id.rbtn_wait_receive, "HW201505030002");
		waitReceive.findViewById(R.id.btn_apply_return).performClick();
		Intent returnGoods = next(screen, ReturnGoods.class);
		assertEquals("HW201505030002", returnGoods.getStringExtra("orderid"));
		// The return screen receives the goods of the order as a parcelable OrderGoods under
		// "info".
		assertEquals("G1002", ((OrderGoods) returnGoods.getParcelableExtra("info")).getGoodscode());
		waitReceive.findViewById(R.id.logis_check).performClick();
		assertEquals("HW201505030002", next(screen, LogisticsInfo.class).getStringExtra("orderid"));

		View waitEvaluate = tab(screen, R.id.rbtn_wait_evaluate, "HW201505010001");
		assertEquals(false, shown(waitEvaluate, R.id.btn_apply_return));
		waitEvaluate.findViewById(R.id.btn_evaluate).performClick();
		Intent evaluate = next(screen, WriteEvaluate.class);
		// The evaluate screen gets the order code under "id", with "type" set to "1".
		assertEquals("1", evaluate.getStringExtra("type"));
		assertEquals("HW201505010001", evaluate.getStringExtra("id"));

		tab(screen, R.id.rbtn_wait_pay, "HW201505060001").findViewById(R.id.order_pay).performClick();
		assertEquals("HW201505060001", ((OrderDetail) next(screen, OrderConfirmMine.class).getParcelableExtra("order")).getOrdercode());
	}

	@Test
	public void cancelAsksFirstThenTheOrderLeavesTheUnpaidTab() {
		// Tab 1 holds only the single unpaid order.
		MyOrderNew screen = open(1);
		assertEquals(1, screen.adapter.getCount());
		row(screen, 0).findViewById(R.id.order_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消该订单吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the dialog's positive button, wait until the list has reloaded empty rather than
		// checking at once.
		Tasks.until(() -> screen.adapter.getCount() == 0);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nocontent).getVisibility());
		// The backend's state is read while holding the server object's monitor, as every access
		// to the state in these tests does.
		synchronized (Backend.start()) {
			assertEquals("已取消", Backend.start().state().getAsJsonArray("orders").get(0).getAsJsonObject().get("state").getAsString());
		}
	}

	@Test
	public void aPaidOrderInAnotherStateShowsNoButtonsOfTheRecycledRow() {
		// With five seeded orders the copy is HW201506010015 at 10:15, newer than every seeded
		// order, so it becomes row 0 and pushes the unpaid order to row 1.
		addOrders(1, 1); // paid, 待发货
		synchronized (Backend.start()) {
			JsonArray orders = Backend.start().state().getAsJsonArray("orders");
			orders.get(orders.size() - 1).getAsJsonObject().addProperty("orderstate", "待收货");
			orders.get(orders.size() - 1).getAsJsonObject().addProperty("logisticsstate", "已发货");
		}
		MyOrderNew screen = open(0);
		View recycled = row(screen, 1); // the unpaid order: pay and cancel
		// The recycled view came from the unpaid row, with pay and cancel visible; binding the
		// shipped order into it must hide both buttons.
		screen.adapter.getView(0, recycled, screen.refreshListView.getRefreshableView());
		assertEquals(false, shown(recycled, R.id.order_pay) || shown(recycled, R.id.order_cancel));
	}

	/**
	 * Event clock shared by all drags, advanced 500 ms per event so event times keep rising across
	 * gestures.
	 */
	private static long time;

	/** A finger dragged over the view, as in a pull or a scroll. */
	static void drag(View view, float fromY, float toY) {
		long down = time;
		// Every event of one gesture shares the same down time and x = 50; only y and the event
		// time change.
		view.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			// Four moves at quarter steps; dragging from 100 to 20 gives y = 80, 60, 40, 20.
			view.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * step / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_UP, 50, toY, 0));
		// Runs the main-thread callbacks the gesture posted, such as a scroll or refresh trigger.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its last row and lets it come to rest there. */
	static void scrollToTheEnd(PullToRefreshListView refreshView) {
		ListView list = refreshView.getRefreshableView();
		// setSelection jumps to the last row, and the upward drag that follows gives the list real
		// scroll movement at the end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(refreshView, 100, 20);
	}

	/** Adds copies of the seeded order at that index (0: the unpaid one), each newer than the last. */
	static void addOrders(int index, int count) {
		synchronized (Backend.start()) {
			JsonArray orders = Backend.start().state().getAsJsonArray("orders");
			for (int i = 0; i < count; i++) {
				JsonObject copy = orders.get(index).getAsJsonObject().deepCopy();
				// The suffix grows with the array's size, so each copy gets a new code and a later
				// minute: with 5 orders, eight copies are 15 to 22 and the next is 23.
				copy.addProperty("ordercode", "HW2015060100" + (10 + orders.size()));
				copy.addProperty("addtime", "2015-06-01 10:" + (10 + orders.size()) + ":00");
				orders.add(copy);
			}
		}
	}

	@Test
	public void theLastRowLoadsTheNextPageAndPullingDownReloadsTheFirst() {
		addOrders(0, 8);
		MyOrderNew screen = open(0);
		// 13 orders exist but the first page shows 8; reaching the last row loads the other 5.
		assertEquals(8, screen.adapter.getCount());
		ListView list = screen.refreshListView.getRefreshableView();
		scrollToTheEnd(screen.refreshListView);
		Tasks.until(() -> screen.adapter.getCount() == 13);

		addOrders(0, 1);
		// Scroll back until the first row's top sits at 0, since a pull-down starts only with the
		// list at its top.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			list.scrollListBy(-list.getHeight() / 2);
		}
		// A 350 px downward drag acts as the pull to refresh.
		drag(screen.refreshListView, 50, 400);
		Tasks.until(() -> screen.adapter.getCount() == 8);
		// HW201506010023 was added after the first load, so seeing it first proves the pull
		// fetched page one again and did not just trim the list.
		assertEquals("订单号：HW201506010023", code(screen, 0));
	}
}
