/*
 * Exercises MainActivity's tab bar, its title-bar buttons, the double-back exit and the upgrade
 * check. Six parallel arrays, indexed by tab position 0 to 4, give each tab's click target, icon
 * view, selected drawable, label view, title and fragment tag. assertTab checks one index against
 * all of them at once. Each test starts from the seeded backend with the version-check,
 * camera-prompt and cached-user statics cleared. tearDown settles background tasks, because every
 * tab loads from the backend.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.scan.CaptureActivity;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its five tabs, the title bar's buttons and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Entries at the same index describe the same tab, so all six arrays must stay in the same
	 * order; the page extra 3 selects index 3.
	 */
	private static final int[] LAYOUTS = { R.id.specialSellLayout, R.id.storeLayout, R.id.encyclopediaLayout,
			R.id.activeLayout, R.id.mineLayout };
	private static final int[] ICONS = { R.id.specialsell_image, R.id.store_image, R.id.encyclopedia_image,
			R.id.active_image, R.id.mine_image };
	private static final int[] SELECTED_ICONS = { R.drawable.nav_temaion, R.drawable.nav_meidianon,
			R.drawable.nav_faxianon, R.drawable.nav_hdon, R.drawable.nav_meon };
	private static final int[] TEXTS = { R.id.specialsell_text, R.id.store_text, R.id.encyclopedia_text,
			R.id.active_text, R.id.mine_text };
	private static final int[] TITLES = { R.string.zalnenix, R.string.store, R.string.encyclopedia, R.string.active,
			R.string.mine };
	/**
	 * These are the tags under which the fragment manager holds each tab's fragment.
	 */
	private static final String[] TAGS = { "spec", "shop", "baike", "store", "mine" };

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Backend.reset();
		// These statics outlive a test, so they are cleared to make the version check and the
		// camera notice run as on a fresh start.
		AppConfig.versionChecked = false;
		AppConfig.cameraPromptCount = 0;
		AppConfig.cachedUserId = "";
		new UserPrefs(app).saveFirstType("1");
	}

	/** Every tab loads from the backend replacement: no reply may land in a later test. */
	@After
	public void tearDown() {
		Tasks.settle();
	}

	/**
	 * Runs only tasks already posted to the main looper, such as the fragment transaction a tab
	 * click posts. Unlike Tasks.until, it does not wait for background work.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the title and the icon's drawable resource for the given tab. For every index it
	 * checks that only that tab's fragment is visible and that only its label uses nav_txt, with
	 * the others gray. For tab 2, only baike may be visible.
	 */
	private static void assertTab(MainActivity main, int tab) {
		assertEquals(main.getString(TITLES[tab]), ((TextView) main.findViewById(R.id.title_text)).getText());
		assertEquals(SELECTED_ICONS[tab],
				shadowOf(((ImageView) main.findViewById(ICONS[tab])).getDrawable()).getCreatedFromResId());
		for (int i = 0; i < TAGS.length; i++) {
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
			// A fragment never added counts as not visible, so tabs not yet opened pass as
			// unselected. TAGS[i] serves as the failure message.
			assertEquals(TAGS[i], i == tab, fragment != null && fragment.isVisible());
			assertEquals(main.getResources().getColor(i == tab ? R.color.nav_txt : R.color.gray),
					((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
		}
	}

	@Test
	public void tabsSwitchFragmentIconColourAndTitleAndTheTabSurvivesARecreate() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTab(controller.get(), 0);
		// Tab 2 is visited again after 4, so an already created tab must show again, not only
		// newly added ones.
		for (int tab : new int[] { 1, 2, 3, 4, 2 }) {
			controller.get().findViewById(LAYOUTS[tab]).performClick();
			idle();
			assertTab(controller.get(), tab);
		}
		// recreate saves and restores instance state, so the last chosen tab, 2, must return
		// rather than the default 0.
		controller.recreate();
		idle();
		assertTab(controller.get(), 2);
	}

	@Test
	public void pageExtraSelectsTheTabAndTheChosenTabSurvivesARecreate() {
		Intent intent = new Intent(app, MainActivity.class).putExtra("page", 3);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertTab(controller.get(), 3);
		controller.get().findViewById(LAYOUTS[1]).performClick();
		// The click is not idled before the recreate, yet tab 1 must win over the intent's page 3
		// after it.
		controller.recreate();
		idle();
		assertTab(controller.get(), 1);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The second quick back press ends the process through System.exit. This manager turns
		// that call into a catchable SecurityException, allows every other check, and is swapped
		// back in finally.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			main.dispatchKeyEvent(back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// The app measures the two seconds with System.currentTimeMillis, which only real time moves.
			Thread.sleep(2100);
			// Cleared so the next assertion must see a fresh toast, not the first one.
			ShadowToast.reset();
			main.dispatchKeyEvent(back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// A press more than two seconds after the last one counts as a first press again: it
			// toasts and does not finish.
			assertFalse(main.isFinishing());
			try {
				// This press comes within two seconds of the previous one, so exit is reached; the
				// catch shows that finish was called before exit.
				main.dispatchKeyEvent(back);
				fail("the app stays");
			} catch (SecurityException exit) {
				assertTrue(main.isFinishing());
			}
		} finally {
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void titleBarScanSearchSettingsShareAndBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.title_scan).performClick();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请允许打开摄像头，否侧可能无法使用扫一扫功能！", shadowOf(notice).getMessage());
		// Accepting the camera notice starts the scanner with type 0; the registration screen's
		// invite scan uses type 1.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(0, scan.getIntExtra("type", -1));
		main.findViewById(R.id.title_scan).performClick();
		// The second click shows no new notice, since the latest dialog is still the first, and
		// the scanner starts at once.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.title_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// With cachedUserId cleared in setUp, settings on the Mine tab only toasts and starts
		// nothing.
		main.findViewById(R.id.mineLayout).performClick();
		idle();
		main.findViewById(R.id.title_setting).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.title_share).performClick();
		assertEquals(main.getString(R.string.share_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.title_back).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void newerEditionOnWifiOffersTheDownloadAndTheSignatureCheckDecidesTheInstall() {
		// The server's state is edited while holding the server object's monitor, as RegTest does
		// when it reads users. Edition "2" is what the test expects to trigger the offer.
		synchronized (Backend.start()) {
			Backend.start().state().getAsJsonObject("upgrade").addProperty("edition", "2");
		}
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active, connected WIFI network is set, the network type the test name ties the offer
		// to.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		Robolectric.buildActivity(MainActivity.class).setup();
		// Passing null accepts any new alert dialog.
		AlertDialog later = awaitOffer(null);
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(later.isShowing());

		// Cleared again so that the second activity checks the version anew, as on a fresh start.
		AppConfig.versionChecked = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Passing the declined dialog makes awaitOffer wait for a different dialog, since the old
		// one stays latest until the new offer appears.
		awaitOffer(later).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The progress dialog is expected to close when the download ends, at 100, leaving a
		// non-empty Hwxiu.apk in apkDir.
		Tasks.until(() -> !progress.isShowing());
		assertEquals(100, ((ProgressDialog) progress).getProgress());
		assertTrue(new File(AppConfig.apkDir, "Hwxiu.apk").length() > 0);
		// the downloaded file is no package signed as this app is, so nothing is installed
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private static AlertDialog awaitOffer(AlertDialog previous) {
		// Polls until the latest alert dialog is neither null nor the previous one, then checks
		// that its title is the upgrade title.
		Tasks.until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(offer).getTitle());
		assertNotSame(previous, offer);
		return offer;
	}
}
