/*
 * Checks that the banner only advances its page while attached to a window: detached, a step's
 * worth of waiting leaves the index at 0, and reattached, the same wait moves it to 1.
 */
package com.zalnenix.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaikeIndicatorViewTest {

	private static void waitPastAStep() throws InterruptedException {
		// Real time must pass first, then the main looper runs whatever tasks have come due.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerStepsOnlyWhileOnTheWindow() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		BaikeIndicatorView banner = new BaikeIndicatorView(activity);
		banner.addViewItem(new ImageView(activity));
		banner.addViewItem(new ImageView(activity));
		banner.show();
		content.addView(banner);
		// Added and removed at once, so the wait below runs while the banner is detached.
		content.removeView(banner);
		waitPastAStep();
		assertEquals(0, banner.getCurrentIndex());

		content.addView(banner);
		waitPastAStep();
		assertEquals(1, banner.getCurrentIndex());
	}
}
