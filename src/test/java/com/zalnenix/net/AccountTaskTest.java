/*
 * Sends AccountTask requests to the reset backend and reads each reply as JSON whose "RstBoot"
 * field carries the status. send hands the task a fresh Tasks to receive the reply and blocks on
 * await until it comes back.
 */
package com.zalnenix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTaskTest {

	/**
	 * Robolectric's application serves as the task's context.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Backend.reset();
	}

	private JSONObject send(int type, String... args) throws Exception {
		Tasks reply = new Tasks();
		new AccountTask(app, reply, type).execute(args);
		return new JSONObject(reply.await());
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		// Type 4102 with a phone and a password; the right one succeeds and puts the user id in
		// the first element of Results.
		JSONObject ok = send(4102, "13800138000", "123456");
		assertEquals("成功", ok.getString("RstBoot"));
		assertEquals("10001", ok.getJSONArray("Results").getJSONObject(0).getString("userid"));

		JSONObject wrong = send(4102, "13800138000", "654321");
		// Only a status other than success is required, not a particular message.
		assertTrue(!"成功".equals(wrong.getString("RstBoot")));
	}

	@Test
	public void registrationNeedsTheTextedCode() throws Exception {
		// Type 4103 with a code that was never sent is refused.
		JSONObject refused = send(4103, "13900000001", "pw1234", "pw1234", "000000", "");
		assertTrue(!"成功".equals(refused.getString("RstBoot")));

		// Type 0 with "register" makes the backend record a code, and smsCode reads it back. The
		// same request then succeeds, and the new password works with 4102.
		assertEquals("成功", send(0, "13900000001", "register").getString("RstBoot"));
		String code = Backend.smsCode("13900000001");
		assertNotNull(code);
		assertEquals("成功", send(4103, "13900000001", "pw1234", "pw1234", code, "").getString("RstBoot"));
		assertEquals("成功", send(4102, "13900000001", "pw1234").getString("RstBoot"));
	}
}
