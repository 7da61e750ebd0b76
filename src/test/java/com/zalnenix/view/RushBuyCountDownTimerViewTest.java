/*
 * Tests the countdown view: countDown() takes one second off and carries across minutes and hours,
 * and a started timer runs down to zero and calls the end listener once. shown() joins the text of
 * every child TextView to read the display.
 */
package com.zalnenix.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RushBuyCountDownTimerViewTest {
	private int ends;

	private static String shown(RushBuyCountDownTimerView view) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < view.getChildCount(); i++) {
			text.append(((TextView) view.getChildAt(i)).getText());
		}
		return text.toString();
	}

	@Test
	public void countsDownBorrowingFromMinutesAndHours() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RushBuyCountDownTimerView view = new RushBuyCountDownTimerView(activity, null);

		// One hour minus one second borrows from both hours and minutes, so 1:00:00 becomes
		// 00:59:59.
		view.setTime(1, 0, 0);
		view.countDown();
		assertEquals("00:59:59", shown(view));
		view.setTime(0, 1, 0);
		view.countDown();
		assertEquals("00:00:59", shown(view));
	}

	@Test
	public void runningTimerReachesZeroAndTellsTheEndListener() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RushBuyCountDownTimerView view = new RushBuyCountDownTimerView(activity, null);
		view.setTimerEndReq(new TimerEndListener() {
			@Override
			public void setTimerEnd() {
				ends++;
			}
		});

		view.setTime(0, 0, 2);
		view.start();
		// Polls at most 200 times every 50 ms, about ten seconds, idling the main looper each
		// time, and stops at the first end call.
		for (int wait = 0; wait < 200 && ends == 0; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("00:00:00", shown(view));
		assertEquals(1, ends);
	}
}
