/*
 * Covers the app's start outside the first-run guide. A first MainActivity shows the welcome
 * dialog, and pressing its button should make a later WelcomeActivity forward to a MainActivity
 * without that dialog. Another test fills the image loader's disk cache past a hundred files and
 * waits for it to trim. A third starts with no active network, which leads to the retry screen; it
 * toasts until the network is restored and then opens the main screen.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start beside the first run's guide: the welcome dialog's first-run flag, the no-network screen, the image cache. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Before
	public void setUp() {
		Backend.reset();
		// Cleared so that MainActivity's version check runs as on a fresh start.
		AppConfig.versionChecked = false;
	}

	@Test
	public void welcomeDialogButtonMakesTheNextStartGoStraightToTheMainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.welcomeDialog.isShowing());
		main.welcomeDialog.findViewById(R.id.wel_btn).performClick();
		assertFalse(main.welcomeDialog.isShowing());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The welcome screen forwards after a delay. Each poll advances the fake clock by 500 ms
		// and takes any started activity, stopping when one appears or after Tasks.until's ten
		// real seconds. The array lets the lambda hand the intent out.
		Tasks.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
		});
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// The MainActivity built from the forwarded intent is expected to have no welcome dialog
		// at all.
		assertNull(Robolectric.buildActivity(MainActivity.class, next[0]).setup().get().welcomeDialog);
		Tasks.settle();
	}

	@Test
	public void theImageCacheOnDiskKeepsAHundredFiles() throws Exception {
		ImageLoader.getInstance().destroy(); // the loader outlives the application of an earlier test
		// Running onCreate again is expected to set up a fresh loader for this application, whose
		// disk cache is read next.
		RuntimeEnvironment.getApplication().onCreate();
		DiskCache cache = ImageLoader.getInstance().getDiskCache();
		// 0 to 100 inclusive saves 101 one-byte files, one more than the limit checked below.
		for (int i = 0; i <= 100; i++) {
			cache.save("http://img.shopapp.example/images/" + i + ".png", new ByteArrayInputStream(new byte[] {1}), null);
		}
		// Journal files are not counted. Trimming may happen after save returns, hence the wait.
		Tasks.until(() -> cache.getDirectory().list((dir, name) -> !name.startsWith("journal")).length <= 100);
	}

	@Test
	public void noNetworkScreenToastsUntilTheNetworkIsBack() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored later in the test.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(NoNetWork.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		NoNetWork screen = Robolectric.buildActivity(NoNetWork.class, next).setup().get();
		// The retry control is reached by position, as the second child of the content view's root
		// layout.
		View retry = ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		retry.performClick();
		assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Restoring the saved network makes the same click open the main screen and finish the
		// retry screen.
		shadowOf(manager).setActiveNetworkInfo(network);
		retry.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
