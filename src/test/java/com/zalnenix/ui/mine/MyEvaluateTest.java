/*
 * Checks the evaluation list's paging and its pull-to-refresh failure path. Paging expects eight
 * rows, then ten after scrolling to the end, and eight again with the same first row after a pause
 * and resume. The failure test points HTTP at a port where nothing listens, pulls, and expects the
 * header to scroll back.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateTest {

	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
	}

	@Test
	public void pagesOnAndComingBackShowsTheFirstPageAgain() {
		MyOrderNewTest.addOrders(3, 4);
		ActivityController<MyEvaluate> controller = Robolectric.buildActivity(MyEvaluate.class).setup();
		PullToRefreshListView refreshView = controller.get().findViewById(R.id.pull_refresh_list);
		ListAdapter rows = ((HeaderViewListAdapter) refreshView.getRefreshableView().getAdapter()).getWrappedAdapter();
		Tasks.until(() -> rows.getCount() == 8);
		String first = ((TextView) rows.getView(0, null, refreshView).findViewById(R.id.goodsname)).getText().toString();
		MyOrderNewTest.scrollToTheEnd(refreshView);
		Tasks.until(() -> rows.getCount() == 10);

		controller.pause().resume();
		// Coming back reloads from the first page and drops the rows the scroll added.
		Tasks.until(() -> rows.getCount() == 8);
		assertEquals(first, ((TextView) rows.getView(0, null, refreshView).findViewById(R.id.goodsname)).getText().toString());
		MyOrderNewTest.scrollToTheEnd(refreshView);
		Tasks.until(() -> rows.getCount() == 10);
	}

	@Test
	public void aPullThatCannotReachTheServerStopsSpinning() throws IOException {
		PullToRefreshListView refreshView = Robolectric.buildActivity(MyEvaluate.class).setup().get()
				.findViewById(R.id.pull_refresh_list);
		// Lets the first load finish before the network is broken, so only the pull's request
		// fails.
		Tasks.settle();
		// Binding port 0 gets a free port, and closing the socket at the block's end leaves
		// nothing listening there.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// Clears earlier toasts so that only the failed pull can satisfy the wait.
			ShadowToast.reset();
			MyOrderNewTest.drag(refreshView, 50, 400);
			Tasks.until(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Backend.start() runs whether or not the wait succeeds.
			Backend.start();
		}
		// One second of main-looper time lets the header move back; a scrollY of 0 means the
		// pulled header is fully closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, refreshView.getScrollY());
	}
}
