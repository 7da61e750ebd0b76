/*
 * Drives the password-recovery flow with Robolectric across three screens and then the login
 * screen, against the backend replacement. Backend.reset returns the server to its seeded users
 * and codes before each test. The first test sends a code and reads back the code the server
 * recorded for the phone. It then steps to the reset screen, sets a new password, and logs in,
 * expecting the old seeded password to fail and the new one to work. The second test checks that
 * stopping and restarting the first screen mid-countdown makes the send button clickable again and
 * hides the timer.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Finding a lost password: the texted code, the new password twice, and logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

	@Before
	public void setUp() {
		// The first test replaces a seeded password and stores a code. Without this reset, one
		// run's new password would become the next run's starting password.
		Backend.reset();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Clicks a button that should start another screen and close this one. It waits until the
	 * screen is finishing, because the click may first wait on a backend reply. It then checks the
	 * started class and returns the intent, so the next screen can be built with its extras.
	 */
	private static Intent next(Activity screen, int button, Class<?> expected) {
		screen.findViewById(button).performClick();
		Tasks.until(screen::isFinishing);
		// getNextStartedActivity takes the intent off the shadow's queue, so each call returns a
		// later intent or null.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void resetPasswordThenTheNewOneLogsIn() {
		FindPwd find = Robolectric.buildActivity(FindPwd.class).setup().get();
		find.findViewById(R.id.txt_send).performClick();
		// With the phone field empty, the click is refused with a toast before any code is sent.
		assertEquals("请先输入您的手机号", ShadowToast.getTextOfLatestToast());
		type(find, R.id.txt_phonenum, "13800138000");
		find.findViewById(R.id.txt_send).performClick();
		// Waits for the sending toast before asking the server which code it recorded for this
		// phone.
		Tasks.until(() -> "验证码发送中...".equals(ShadowToast.getTextOfLatestToast()));
		type(find, R.id.txt_valcode, Backend.smsCode("13800138000"));
		Intent second = next(find, R.id.btn_next, FindPwd2.class);
		// The seeded account for this phone is expected to carry user id 10001, passed on in the
		// userid extra.
		assertEquals("10001", second.getStringExtra("userid"));

		FindPwd2 reset = Robolectric.buildActivity(FindPwd2.class, second).setup().get();
		type(reset, R.id.txt_newpwd, "abc123");
		type(reset, R.id.txt_newpwd_confirm, "abc124");
		reset.findViewById(R.id.btn_ok).performClick();
		// A mismatched confirmation only toasts and keeps the screen, so the same screen is reused
		// once the field is corrected.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.txt_newpwd_confirm, "abc123");
		Intent done = next(reset, R.id.btn_ok, FindPwdSuccess.class);

		FindPwdSuccess success = Robolectric.buildActivity(FindPwdSuccess.class, done).setup().get();
		Intent login = next(success, R.id.btn_tologin, LoginActivity.class);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		// 123456 is the password this phone logs in with in LoginTest; after the reset it must be
		// refused. A null toast makes login wait for the screen to finish instead.
		LoginTest.login(screen, "13800138000", "123456", "密码错误");
		LoginTest.login(screen, "13800138000", "abc123", null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void leavingDuringTheCountdownLetsACodeBeSentAgainOnReturn() {
		ActivityController<FindPwd> controller = Robolectric.buildActivity(FindPwd.class).setup();
		type(controller.get(), R.id.txt_phonenum, "13800138000");
		controller.get().findViewById(R.id.txt_send).performClick();
		Tasks.until(() -> "验证码发送中...".equals(ShadowToast.getTextOfLatestToast()));
		// This lifecycle round trip stands for leaving and returning to the screen.
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().findViewById(R.id.txt_send).isClickable());
		assertEquals(View.GONE, controller.get().findViewById(R.id.layout_timer).getVisibility());
	}
}
