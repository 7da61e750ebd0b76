/*
 * Drives the registration screen against the seeded backend with PHONE, which the tests expect to
 * be unregistered. click clears the toast record and then waits for the given text, so every
 * expected toast must come from that click. The main test covers the code button and its
 * countdown, the local checks, and a successful registration, which must then appear in the
 * server's users. The other tests cover the invite scan's result and dropping the countdown when
 * the screen is left.
 */
package com.zalnenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalnenix.R;
import com.zalnenix.scan.CaptureActivity;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Registration: the texted code with its timer, the checks, and the invite code scan. */
@RunWith(RobolectricTestRunner.class)
public class RegTest {

	private static final String PHONE = "13900000001";

	@Before
	public void setUp() {
		Backend.reset();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id, String toast) {
		// Without this reset, an identical toast from an earlier click would end the wait before
		// this click's own reply.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		Tasks.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registersWithTheTextedCode() {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		Button send = (Button) reg.findViewById(R.id.send_valcode);
		click(reg, R.id.send_valcode, "请先输入您的手机号");
		type(reg, R.id.reg_username, PHONE);
		click(reg, R.id.send_valcode, "验证码发送中...");
		// Right after sending, the button shows its resend label and stays unclickable while the
		// countdown runs.
		assertEquals("再发一次", send.getText().toString());
		assertFalse(send.isClickable());
		// idleFor advances the main looper's fake clock. After 30 seconds the timer reads 31, and
		// 31 more seconds end it: the button becomes clickable and the timer is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.layout_timer).getVisibility());
		assertEquals("31", ((TextView) reg.findViewById(R.id.txt_timer)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(send.isClickable());
		assertEquals(View.GONE, reg.findViewById(R.id.layout_timer).getVisibility());

		type(reg, R.id.reg_pwd, "pw1234");
		type(reg, R.id.reg_confirm_pwd, "pw12345");
		// Both the confirmation and the code are wrong here, but the mismatch toast comes first.
		// With the passwords fixed, the same wrong code is then refused.
		type(reg, R.id.valcode, "000000");
		click(reg, R.id.btn_reg, "两次密码不一致");
		type(reg, R.id.reg_confirm_pwd, "pw1234");
		click(reg, R.id.btn_reg, "验证码错误");
		// The correct code is the last one the server recorded as texted to PHONE.
		type(reg, R.id.valcode, Backend.smsCode(PHONE));
		click(reg, R.id.btn_reg, "注册成功");
		assertTrue(reg.isFinishing());
		synchronized (Backend.start()) {
			boolean stored = false;
			// Every stored user is checked, and |= keeps a match once it is found.
			for (JsonElement user : Backend.start().state().getAsJsonArray("users")) {
				stored |= PHONE.equals(user.getAsJsonObject().get("usermobile").getAsString());
			}
			assertTrue(stored);
		}
	}

	@Test
	public void inviteScanFillsTheInviteField() {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		reg.findViewById(R.id.scan_code).performClick();
		IntentForResult scan = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// Type 1 marks the invite scan, as opposed to the main screen's type 0.
		assertEquals(1, scan.intent.getIntExtra("type", 0));
		// Stands for the scanner returning its decoded text in the result extra.
		shadowOf(reg).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "INVITE88"));
		assertEquals("INVITE88", ((EditText) reg.findViewById(R.id.invitecode)).getText().toString());
	}

	@Test
	public void leavingDuringTheCountdownLetsACodeBeSentAgainOnReturn() {
		ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class).setup();
		type(controller.get(), R.id.reg_username, PHONE);
		click(controller.get(), R.id.send_valcode, "验证码发送中...");
		// After this round trip the running countdown is expected to be dropped, freeing the send
		// button and hiding the timer.
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().findViewById(R.id.send_valcode).isClickable());
		assertEquals(View.GONE, controller.get().findViewById(R.id.layout_timer).getVisibility());
	}
}
