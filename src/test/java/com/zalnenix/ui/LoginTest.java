/*
 * Checks login from two places: the dedicated screen and the Mine tab's inline form. Each test
 * starts from the seeded backend with AppConfig's login statics cleared. The dedicated screen is
 * opened from the Mine tab's not-logged-in button and tried with an incomplete form, a wrong
 * password and the right one. Its result is then handed back to the main screen, which must show
 * the account name. Both tests settle background tasks at the end so that a late reply cannot land
 * in the next test.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Login on its own screen (opened from the Mine tab) and through the Mine tab's own form. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Backend.reset();
		// AppConfig statics live as long as the class loader, so the cached id and change flag are
		// cleared here to prove that the login sets them.
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		new UserPrefs(app).saveFirstType("1");
	}

	/** Clicks login with these inputs and waits for the toast, or for the screen to close when none is given. */
	static void login(Activity screen, String user, String password, String toast) {
		// Without this reset, a toast left from an earlier call with the same text would end the
		// wait at once.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.txt_username)).setText(user);
		((EditText) screen.findViewById(R.id.txt_pwd)).setText(password);
		screen.findViewById(R.id.btn_Login).performClick();
		// With toast null, the wait ends only when the screen finishes, which the login screen
		// does on success. Tasks.until fails after ten seconds if neither happens.
		Tasks.until(() -> toast == null ? screen.isFinishing() : toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static MainActivity mineTab() {
		// Page 4 is the fifth tab, the Mine tab, matching index 4 of MainScreenTest's tab arrays.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 4);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void loginScreenStoresTheUserAndTheMineTabShowsIt() {
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_nologin).performClick();
		// The request is kept because its intent is used twice: to build the login screen and to
		// deliver the result back to main.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();

		// A username of one space is expected to be refused like an empty one.
		login(screen, " ", "123456", "信息不完整哦");
		login(screen, "13800138000", "654321", "密码错误");
		login(screen, "13800138000", "123456", null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// On success the account name lands in UserPrefs, and the user id and change flag land in
		// AppConfig.
		assertEquals("xiaoyu", new UserPrefs(app).getUserInfo().get("account"));
		assertEquals("10001", AppConfig.cachedUserId);
		assertTrue(AppConfig.loginStateChanged);

		// receiveResult passes the login screen's result to main's onActivityResult, as the system
		// would on returning.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertEquals("xiaoyu", ((TextView) main.findViewById(R.id.txt_welcome)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.btn_nologin).getVisibility());
		Tasks.settle();
	}

	@Test
	public void mineTabFormLogsIn() {
		MainActivity main = mineTab();
		// The Mine tab's form uses the same txt_username, txt_pwd and btn_Login ids as the login
		// screen, so login() works on it too.
		login(main, "", "123456", "信息不完整哦");
		// The account name is accepted here in place of the phone number.
		login(main, "xiaoyu", "654321", "密码错误");
		((EditText) main.findViewById(R.id.txt_pwd)).setText("123456");
		// A successful login from the form hides the my_login layout instead of finishing the
		// activity. So this last attempt is clicked directly and waited on by visibility.
		main.findViewById(R.id.btn_Login).performClick();
		Tasks.until(() -> main.findViewById(R.id.my_login).getVisibility() == View.GONE);
		assertEquals("xiaoyu", ((TextView) main.findViewById(R.id.txt_welcome)).getText().toString());
		assertEquals("10001", AppConfig.cachedUserId);
		Tasks.settle();
	}
}
