/*
 * Tests tab 0 of the main screen, the seckill list, against the backend. It covers the type
 * buttons, the countdown label, each row's state button and clicks, the unread-message bar, and
 * the countdown moving through start, running and ended as the today session's times change.
 * resetAt records the clock just before Backend.reset. moveToday stores minutes relative to the
 * server's start, so an end placed a few seconds ahead is computed from resetAt.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.shop.ShoppingCart;
import com.zalnenix.ui.shop.StoreGoodsInfo;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecKillFragmentTest {

	private MainActivity activity;

	private long resetAt;

	@Before
	public void setUp() {
		// Taken before reset, so the server starts no earlier than resetAt, and an end computed
		// from resetAt lands at or after the intended moment.
		resetAt = System.currentTimeMillis();
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		AppConfig.pushBannerClicked = false;
	}

	private void logIn() {
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
	}

	/** Opens the main screen on tab 0 and waits for the chosen type's goods. */
	private ListView open() {
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 0)).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// More than 1 is awaited because the first goods row is at position 1, with its number
		// shown as 1.
		Tasks.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Moves the today session's start and end (minutes from the server's start) and its goods with it. */
	private void moveToday(double start, double end) {
		ShopServer server = Backend.start();
		synchronized (server) {
			// seckill[0] is the today session, and its start and end decide which countdown label
			// and button states the tab shows.
			JsonObject today = server.state().getAsJsonArray("seckill").get(0).getAsJsonObject();
			today.addProperty("start", start);
			today.addProperty("end", end);
		}
	}

	@Test
	public void seckillTabShowsTypesCountdownRowsAndMessage() {
		logIn();
		ListView list = open();
		LinearLayout types = activity.findViewById(R.id.radiogroup);
		assertEquals(2, types.getChildCount());
		assertEquals("今日秒杀", ((Button) types.getChildAt(0)).getText().toString());
		assertEquals("明日预告", ((Button) types.getChildAt(1)).getText().toString());
		assertEquals("距离本场结束：", text(R.id.seckill_txt));

		View first = list.getAdapter().getView(1, null, list);
		assertEquals("1", ((TextView) first.findViewById(R.id.seckill_no)).getText().toString());
		assertEquals("超薄纸尿裤M码", ((TextView) first.findViewById(R.id.seckill_title)).getText().toString());
		assertEquals("¥79.00", ((TextView) first.findViewById(R.id.seckill_price)).getText().toString());
		assertEquals("¥99.00", ((TextView) first.findViewById(R.id.seckill_oldprice)).getText().toString());
		Button buy = first.findViewById(R.id.seckill_btn);
		assertEquals("马上抢购", buy.getText().toString());
		// Rows 2 and 3 show the not-started and sold-out states, and the sold-out button is
		// disabled.
		Button notYet = list.getAdapter().getView(2, null, list).findViewById(R.id.seckill_btn);
		assertEquals("秒杀未开始", notYet.getText().toString());
		Button ended = list.getAdapter().getView(3, null, list).findViewById(R.id.seckill_btn);
		assertEquals("已售罄", ended.getText().toString());
		assertFalse(ended.isEnabled());

		// a row and its buy button open the goods page
		list.performItemClick(first, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoreGoodsInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("G1002", next.getStringExtra("select_goods"));
		buy.performClick();
		assertEquals("G1002", shadowOf(activity).getNextStartedActivity().getStringExtra("select_goods"));
		// Clicking the sold-out row starts no screen, so nothing is recorded.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// the message bar: the unread seckill notice; a tap marks it read and hides the bar
		View bar = activity.findViewById(R.id.layout_skill_message);
		Tasks.until(() -> bar.getVisibility() == View.VISIBLE);
		assertEquals("【新消息】纸尿裤秒杀进行中，每人限购2件", text(R.id.txt_skill_message));
		bar.performClick();
		assertEquals(View.GONE, bar.getVisibility());
		ShopServer server = Backend.start();
		Tasks.until(() -> {
			synchronized (server) {
				// Message 2 is the seckill notice, and its isread value changes at the server
				// after the tap's request, so it is polled under the lock.
				return "是".equals(server.state().getAsJsonArray("messages").get(2).getAsJsonObject().get("isread").getAsString());
			}
		});

		activity.findViewById(R.id.btn_shopcart).performClick();
		assertEquals(ShoppingCart.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the other type: its goods and the opening time
		types.getChildAt(1).performClick();
		Tasks.until(() -> text(R.id.seckill_txt).equals("明日开抢时间："));
		// The count includes position 0, so 3 means two goods for tomorrow.
		Tasks.until(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("益智积木100粒", ((TextView) row.findViewById(R.id.seckill_title)).getText().toString());
		assertEquals("秒杀未开始", ((Button) row.findViewById(R.id.seckill_btn)).getText().toString());
	}

	@Test
	public void countdownStatesPullToRefreshAndTheEndReloads() {
		// Start at 30 and end at 120 minutes after the server's start: the session has not begun,
		// so the label counts toward the start.
		moveToday(30, 120);
		open();
		assertEquals("距离本场开始：", text(R.id.seckill_txt));
		activity.findViewById(R.id.btn_shopcart).performClick();
		// While logged out, the cart button gives the login toast instead of opening the cart.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// pulled again once the session runs, ending in four seconds (room for a slow reply): the countdown's end asks again
		moveToday(-60, (System.currentTimeMillis() - resetAt + 4000) / 60000.0);
		((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
		Tasks.until(() -> text(R.id.seckill_txt).equals("距离本场结束："));
		// When the countdown reaches zero, the tab asks again and then shows the ended label and
		// the ended toast.
		Tasks.until(() -> text(R.id.seckill_txt).equals("本场已结束："));
		assertEquals("本场秒杀已结束", ShadowToast.getTextOfLatestToast());
	}
}
