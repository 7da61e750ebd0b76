/*
 * Robolectric tests of the settings screens, run against a reset backend with user 10001 logged
 * in. Logout is reached from the main screen's mine tab. The other tests edit the account through
 * a date picker, change the password with a texted code, open phone binding, and leave during the
 * code countdown. Results are checked on screen through toasts and visibility, and in the
 * backend's first user while holding the server lock. click clears old toasts before it waits, so
 * a toast from an earlier click can't satisfy a later wait.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings for the logged-in seeded user: the account, the password, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Backend.reset();
		new UserPrefs(app).saveFirstType("1");
		new UserPrefs(app).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
		// The flag is static and AddToCartTest.logIn sets it to true, so it is cleared here.
		AppConfig.loginStateChanged = false;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id, String toast) {
		// Clearing first means only a toast raised by this click can match.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		Tasks.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static JsonObject seededUser() {
		// Index 0 of users is the seeded user; callers hold the server lock.
		return Backend.start().state().getAsJsonArray("users").get(0).getAsJsonObject();
	}

	@Test
	public void logoutFromSettingsBringsBackTheMineTabsLoginForm() {
		// Page 4 opens the main screen on the mine tab.
		Intent mine = new Intent(app, MainActivity.class).putExtra("page", 4);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mine).setup();
		MainActivity main = controller.get();
		Tasks.settle();
		// The login form stays gone while the user is logged in.
		assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
		main.findViewById(R.id.title_setting).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// A request started from a fragment carries the fragment's index in the upper 16 bits, so
		// only the low 16 bits are compared with 100.
		assertEquals(100, request.requestCode & 0xffff);
		// The main screen is paused so that resuming it later acts as the return from settings.
		controller.pause();

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
		settings.findViewById(R.id.myaccount).performClick();
		assertEquals(MyAccount.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.pwd_safe).performClick();
		assertEquals(ModifyPwd.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.btn_exit).performClick();
		assertTrue(settings.isFinishing());

		controller.resume();
		// Idle so the work that resume posted can show the login form again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals("", new UserPrefs(app).getUserInfo().get("userid"));
	}

	@Test
	public void myAccountLoadsPicksTheBirthdayAndSaves() {
		MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().get();
		Tasks.until(() -> "13800138000".equals(text(account, R.id.phone)));
		assertEquals("小雨妈妈", text(account, R.id.name));
		// The loaded birthday shows unpadded as 2014 6 1, while a date from the picker shows
		// zero-padded, as checked below.
		assertEquals("2014 6 1", text(account, R.id.year) + " " + text(account, R.id.month) + " " + text(account, R.id.day));
		assertTrue(((RadioButton) account.findViewById(R.id.radio_woman)).isChecked());

		account.findViewById(R.id.day).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 0 with day 9 gives 2015 01 09.
		picker.updateDate(2015, 0, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015 01 09", text(account, R.id.year) + " " + text(account, R.id.month) + " " + text(account, R.id.day));

		type(account, R.id.name, "小雨");
		account.findViewById(R.id.radio_man).performClick();
		click(account, R.id.btn_ok, "设置成功");
		assertTrue(account.isFinishing());
		synchronized (Backend.start()) {
			JsonObject user = seededUser();
			// Joining the fields lets one assertion check the name, the three date parts and the
			// sex.
			assertEquals("小雨 2015 01 09 男", user.get("usernickname").getAsString() + " " + user.get("year").getAsString()
					+ " " + user.get("month").getAsString() + " " + user.get("day").getAsString() + " "
					+ user.get("babysex").getAsString());
		}
	}

	@Test
	public void modifyPasswordNeedsTheTextedCodeAndTheOldPassword() {
		ModifyPwd modify = Robolectric.buildActivity(ModifyPwd.class).setup().get();
		type(modify, R.id.txt_phone, "13800138000");
		click(modify, R.id.send_valcode, "验证码发送中...");
		// After sending, the button reads 再发一次 and the countdown is shown.
		assertEquals("再发一次", text(modify, R.id.send_valcode));
		assertEquals(View.VISIBLE, modify.findViewById(R.id.layout_timer).getVisibility());

		type(modify, R.id.txt_old_pwd, "111111");
		type(modify, R.id.txt_new_pwd, "abc123");
		type(modify, R.id.txt_new_pwd_confirm, "abc124");
		// Backend.smsCode returns the code the backend issued for that phone.
		type(modify, R.id.txt_valcode, Backend.smsCode("13800138000"));
		// The checks run in order: mismatched confirmation first, then a wrong old password, then
		// 123456 succeeds and is replaced.
		click(modify, R.id.btn_ok, "两次密码不一致");
		type(modify, R.id.txt_new_pwd_confirm, "abc123");
		click(modify, R.id.btn_ok, "原密码错误");
		type(modify, R.id.txt_old_pwd, "123456");
		click(modify, R.id.btn_ok, "修改成功");
		assertTrue(modify.isFinishing());
		synchronized (Backend.start()) {
			assertEquals("abc123", seededUser().get("password").getAsString());
		}
	}

	@Test
	public void phoneBindOpens() {
		Activity bind = Robolectric.buildActivity(PhoneBind.class).setup().get();
		// The title has no id of its own, so it is found as the first child of the content root's
		// first child.
		TextView label = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) bind
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("手机绑定", label.getText().toString());
	}

	@Test
	public void leavingDuringTheCodeCountdownLetsACodeBeSentAgainOnReturn() {
		ActivityController<ModifyPwd> controller = Robolectric.buildActivity(ModifyPwd.class).setup();
		type(controller.get(), R.id.txt_phone, "13800138000");
		click(controller.get(), R.id.send_valcode, "验证码发送中...");
		// Taking the screen through stop and back again must re-enable the send button and hide
		// the countdown.
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().findViewById(R.id.send_valcode).isClickable());
		assertEquals(View.GONE, controller.get().findViewById(R.id.layout_timer).getVisibility());
	}
}
