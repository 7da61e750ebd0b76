/*
 * Exercises PullToRefreshListView in a plain Activity over a three-item adapter. Tests feed it
 * synthetic touch drags and record listener calls in events. Each drag advances a shared clock, so
 * event times keep rising across drags. The tests cover the pull threshold, no second refresh
 * while one runs, pull-up only in BOTH mode, the header row shifting item positions, and the
 * last-item listener.
 */
package com.zalnenix.pulltorefresh.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private PullToRefreshListView refreshView;
	private final List<String> events = new ArrayList<String>();
	/**
	 * A shared clock. Every event takes a later time than the one before it, even across drags.
	 */
	private long time;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		refreshView = new PullToRefreshListView(activity);
		activity.setContentView(refreshView);
		refreshView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "A", "B", "C" }));
		// Running the main looper lays out the list, so child views exist before any test touches
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One gesture: a down at fromY, four moves at quarter steps and an up at toY, each 500 ms
	 * apart, all with the same down time. drag(50, 400) moves through 137.5, 225, 312.5 and 400.
	 */
	private void drag(float fromY, float toY) {
		long down = time;
		refreshView.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			refreshView.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * step / 4, 0));
		}
		refreshView.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_UP, 50, toY, 0));
		// Idling lets the release and any spring-back finish before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private OnRefreshListener<ListView> countingListener() {
		return new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> view) {
				events.add("refresh");
			}
		};
	}

	@Test
	public void pullingDownFarEnoughAndReleasingRefreshes() {
		refreshView.setOnRefreshListener(countingListener());

		// A 70-pixel pull falls short. The 350-pixel pull below is far enough.
		drag(50, 120);
		assertEquals("a short pull springs back", 0, events.size());

		drag(50, 400);
		assertEquals(1, events.size());

		drag(50, 400);
		assertEquals("no second refresh while one runs", 1, events.size());
		// Only after onRefreshComplete can a pull start a refresh again.
		refreshView.onRefreshComplete();
		drag(50, 400);
		assertEquals(2, events.size());
	}

	@Test
	public void setRefreshingRefreshesOnceUntilComplete() {
		refreshView.setOnRefreshListener(countingListener());

		refreshView.setRefreshing(true);
		// The second call lands while a refresh runs, so the listener fires once.
		refreshView.setRefreshing(true);
		assertEquals(1, events.size());

		refreshView.onRefreshComplete();
		refreshView.setRefreshing(true);
		assertEquals(2, events.size());
	}

	@Test
	public void pullingUpRefreshesFromTheEndOnlyWhenTheModeAllowsIt() {
		refreshView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				events.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				events.add("up");
			}
		});

		// With the default mode, pulling up at the end does nothing.
		drag(400, 50);
		assertEquals(0, events.size());

		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		drag(400, 50);
		// Completing the up-refresh first keeps the following down pull from being ignored.
		refreshView.onRefreshComplete();
		drag(50, 400);
		assertEquals("[up, down]", events.toString());
	}

	@Test
	public void itemsStartAtPositionOneAfterTheHeaderRow() {
		ListView list = refreshView.getRefreshableView();
		refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				events.add(position + ":" + ((TextView) view).getText());
			}
		});

		// Child 0 is the header row, so child 1 shows "A" and reports position 1.
		View first = list.getChildAt(1);
		list.performItemClick(first, list.getPositionForView(first), 0);

		assertEquals("[1:A]", events.toString());
	}

	@Test
	public void scrollingToRestWithTheLastItemShownLoadsMore() {
		// Forty rows overflow the screen, so the first drag, near the top, fires nothing.
		String[] items = new String[40];
		Arrays.fill(items, "item");
		refreshView.setAdapter(new ArrayAdapter<String>(refreshView.getContext(), android.R.layout.simple_list_item_1, items));
		shadowOf(Looper.getMainLooper()).idle();
		refreshView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				events.add("last");
			}
		});

		drag(100, 20);
		assertEquals(0, events.size());

		// Jumping past the last row shows the end, and coming to rest after the next drag fires
		// the listener once.
		refreshView.getRefreshableView().setSelection(items.length);
		shadowOf(Looper.getMainLooper()).idle();
		drag(100, 20);
		assertEquals("[last]", events.toString());
	}
}
