/*
 * Tests the messages activity against the test backend. Logged in, it lists the user's messages,
 * greys those already read, and a tap opens the message's target and marks the message read on the
 * server. Logged out, it shows the nocontent view and a toast. The title helper builds a row
 * straight from the adapter, so positions off screen can be checked. The read helper looks a
 * message up by id in the server's JSON while holding the server's lock.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.mine.MyOrderNew;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The messages screen, opened by its host (e.g. a notification) with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Before
	public void setUp() {
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		// messageMarkedRead is cleared along with the login fields, so each test starts from the
		// same config.
		AppConfig.messageMarkedRead = false;
	}

	private static TextView title(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.message_title);
	}

	private static boolean read(String id) {
		ShopServer server = Backend.start();
		synchronized (server) {
			for (com.google.gson.JsonElement m : server.state().getAsJsonArray("messages")) {
				if (id.equals(m.getAsJsonObject().get("id").getAsString())) {
					// A message counts as read only when isread equals the marker string; an id
					// that is not found gives false.
					return "是".equals(m.getAsJsonObject().get("isread").getAsString());
				}
			}
		}
		return false;
	}

	@Test
	public void listsMessagesAndATapMarksItReadAndOpensItsTarget() {
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.message_list);
		Tasks.until(() -> list.getChildCount() > 0);
		assertEquals("奶粉节开始啦", ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getText().toString());
		assertEquals(5, list.getCount());
		// Read messages are drawn in darker_gray, and the message at position 4 is already grey
		// before any tap.
		int grey = screen.getResources().getColor(android.R.color.darker_gray);
		assertEquals(grey, title(list, 4).getCurrentTextColor());

		String[] targets = {StoreGoodsInfo.class.getName(), MainActivity.class.getName(), MyOrderNew.class.getName(),
				MainActivity.class.getName()};
		// page is the extra that MainActivity is started with; -1 is the default read back when
		// the extra is absent, as for the other two targets.
		int[] pages = {-1, 0, -1, 2};
		for (int i = 0; i < 4; i++) {
			// A null view still runs the list's item listener, which starts the message's target
			// and marks the message read.
			list.performItemClick(null, i, i);
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(targets[i], next.getComponent().getClassName());
			assertEquals(pages[i], next.getIntExtra("page", -1));
		}
		Tasks.until(() -> read("M1") && read("M2") && read("M3") && read("M4"));
		// The first row turns grey only after the list has been reloaded with M1 marked read, so
		// this waits for that refresh.
		Tasks.until(() -> title(list, 0).getCurrentTextColor() == grey);

		list.performItemClick(null, 4, 4);
		// Position 4 has no target: no activity is recorded after its click.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		Tasks.settle();
	}

	@Test
	public void loggedOutShowsNoContent() {
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		Tasks.until(() -> screen.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
