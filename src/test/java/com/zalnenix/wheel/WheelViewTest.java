/*
 * Drags a five-row wheel of six items up by 2.7 rows with slow moves. It checks that the wheel
 * settles on item 3 and that the changing listener, added after the first layout, heard each step
 * from 0 to 3.
 */
package com.zalnenix.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalnenix.wheel.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> changes = new ArrayList<String>();

	@Test
	public void draggingUpMovesToLaterItemsAndReportsEachChange() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "a", "b", "c", "d", "e", "f" }));
		wheel.setVisibleItems(5);
		activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView changed, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// With five visible rows, one row is taken as a fifth of the wheel height.
		int itemHeight = wheel.getHeight() / 5;

		// Slowly, so that it is a drag and not a fling: 2.7 items up, settling on the nearest item.
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int step = 1; step <= 3; step++) {
			y -= itemHeight * 0.9f;
			// Moves one second apart keep the speed low, and three moves of 0.9 rows give 2.7
			// rows, which rounds to item 3.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, step * 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 10, y, 0));
		// Gives the settling scroll two seconds of looper time to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(3, wheel.getCurrentItem());
		// containsAll, so extra or repeated changes would still pass, and the message shows the
		// whole log on failure.
		assertTrue(changes.toString(), changes.containsAll(Arrays.asList("0>1", "1>2", "2>3")));
	}
}
