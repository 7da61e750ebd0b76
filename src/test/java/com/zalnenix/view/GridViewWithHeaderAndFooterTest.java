/*
 * Builds a two-column header-and-footer grid over three items and lays it out in an activity. It
 * checks that the header fills a whole row, that items start right under it, and that a tap on an
 * item reports its adapter position while a tap on the header reports nothing. tap() turns a
 * view's place into a touch in the grid's coordinates.
 */
package com.zalnenix.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridViewWithHeaderAndFooterTest {
	private final List<String> clicks = new ArrayList<String>();

	private void tap(View parent, View target) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		int[] origin = new int[2];
		parent.getLocationInWindow(origin);
		// Centre of the target relative to the parent: a target at window x 300 with width 200, in
		// a parent at x 0, gives x = 300 - 0 + 100 = 400.
		float x = at[0] - origin[0] + target.getWidth() / 2f;
		float y = at[1] - origin[1] + target.getHeight() / 2f;
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// The grid clicks once the pressed state has been shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void headerSpansTheRowAndClicksCountFromTheFirstItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
		grid.setNumColumns(2);
		TextView header = new TextView(activity);
		header.setText("header");
		grid.addHeaderView(header);
		grid.addFooterView(new TextView(activity));
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "A", "B", "C" }));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicks.add(position + ":" + ((TextView) view).getText());
			}
		});
		activity.setContentView(grid);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(grid.getWidth(), ((View) header.getParent()).getWidth());
		// Child 3 holds B, so three children come before B in the laid-out grid.
		TextView itemB = (TextView) grid.getChildAt(3);
		assertEquals("B", itemB.getText());
		assertEquals(header.getBottom(), itemB.getTop());

		tap(grid, itemB);
		tap(grid, header);
		// Only one click is logged: B at position 1, counted from the first adapter item rather
		// than from the header row, and the header tap gives none.
		assertEquals("[1:B]", clicks.toString());
	}
}
