/*
 * Changes the account password after SMS verification. The send-code button checks that a phone
 * number was entered. It then disables itself, shows the timer row, starts a countdown and
 * requests a code through an AccountTask tagged 0. The OK button checks that all five fields are
 * filled and that the two new passwords match. It then sends an OrderTask tagged 16387.
 * onPostExecute switches on the task code to report each reply, and onStop ends any running
 * countdown.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.AccountTask;
import com.zalnenix.net.OrderTask;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改密码
 */
public class ModifyPwd extends ChildActivity implements OnClickListener,
		AsyncCallback {

	private EditText et_old_pwd, et_new_pwd, et_new_pwd_confirm, et_phone,
			et_valcode;
	private Button btn_ok;
	LinearLayout layout_timer;
	TextView txt_timer;
	Button send_valcode;
	/**
	 * A new timer object is created on each send and kept here so that onStop can reach the latest
	 * one.
	 */
	private ModifyPwdCountDownTimer timer;
	private String oldPwd = "", newPwd = "", confirmPwd = "", phone = "",
			valCode = "";

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_modifypwd);
		initTitleBar(R.string.modifypwd);
		showTitle(false, true, false, false, false);
		bindViews();
	}

	private void bindViews() {
		layout_timer = (LinearLayout) findViewById(R.id.layout_timer);
		txt_timer = (TextView) findViewById(R.id.txt_timer);
		send_valcode = (Button) findViewById(R.id.send_valcode);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		et_old_pwd = (EditText) findViewById(R.id.txt_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.txt_new_pwd);
		et_new_pwd_confirm = (EditText) findViewById(R.id.txt_new_pwd_confirm);
		et_phone = (EditText) findViewById(R.id.txt_phone);
		et_valcode = (EditText) findViewById(R.id.txt_valcode);
		send_valcode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	/**
	 * 倒计时再次发送
	 */
	private void startCountDown() {
		// The timer is built with a 61000 ms total and a 1000 ms interval, so it spans 61
		// one-second intervals.
		timer = new ModifyPwdCountDownTimer(this, 61000L, 1000L);
		timer.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			oldPwd = et_old_pwd.getText().toString().trim();
			newPwd = et_new_pwd.getText().toString().trim();
			confirmPwd = et_new_pwd_confirm.getText().toString().trim();
			phone = et_phone.getText().toString().trim();
			valCode = et_valcode.getText().toString().trim();

			if ("".equals(oldPwd) || "".equals(newPwd)
					|| "".equals(confirmPwd) || "".equals(phone)
					|| "".equals(valCode)) {
				CommonUtils.getMyToast(context, "信息不完整哦");
			} else {
				// The check uses the trimmed values, so "abc " and "abc" count as equal.
				if (!newPwd.equals(confirmPwd)) {
					CommonUtils.getMyToast(context, "两次密码不一致");
				} else {
					// confirmPwd equals newPwd at this point, so sending either gives the same
					// request. The order is old password, new password, phone, code.
					new OrderTask(context, this, 16387)
							.execute(oldPwd, confirmPwd, phone, valCode);
				}
			}

			break;
		case R.id.send_valcode:
			phone = et_phone.getText().toString().trim();
			if ("".equals(phone)) {
				CommonUtils.getMyToast(context, "请先输入您的手机号");
			} else {
				// 按钮触发
				send_valcode.setBackgroundResource(R.drawable.btn_red_press);
				send_valcode.setText("再发一次");
				// The button stays unclickable until the countdown's finish step runs.
				send_valcode.setClickable(false);
				// 倒数显示
				layout_timer.setVisibility(View.VISIBLE);
				// 发送验证码
				startCountDown();
				// "fgetpassword" selects the kind of code to send. Task code 0 routes the reply to
				// the first case of onPostExecute.
				new AccountTask(context, this, 0).execute(phone, "fgetpassword");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(int task) {
		// Only a task tagged 4103 touches the progress dialog here. The two requests sent from
		// this screen use 0 and 16387.
		if (progressDialog != null && task == 4103) {
			progressDialog.cancel();
		}
	}

	@Override
	public void onProgressUpdate(int task, int data) {

	}

	@Override
	public void onPostExecute(int task, String data) {
		if (progressDialog != null && task == 4103) {
			progressDialog.cancel();
		}

		CommonUtils.showLogs(data);

		if (!"".equals(data)) {
			switch (task) {
			// 发送验证码
			case 0:
				// Any JSON error in the code-send reply is swallowed without a message.
				try {
					JSONObject json = new JSONObject(data);
					if ("成功".equals(json.getString("RstBoot"))) {
						CommonUtils.getMyToast(context, "验证码发送中...");
					} else {
						// On failure the server's RstMsg is shown as it is. If RstMsg is missing,
						// the JSONException is caught below.
						String msg = json.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (JSONException e) {
				}
				break;
			// 修改密码结果
			case 16387:
				try {
					JSONObject resultJson = new JSONObject(data);
					// On success the screen closes. Otherwise RstMsg is shown. Unparseable JSON
					// gives the maintenance toast.
					if ("成功".equals(resultJson.getString("RstBoot"))) {
						CommonUtils.getMyToast(context, "修改成功");
						finish();
					} else {
						String msg = resultJson.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (JSONException e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The countdown is cancelled when the activity leaves the foreground, so it does not keep
		// ticking in the background; its finish step makes the send button usable again.
		if (timer != null) {
			timer.cancel();
			timer.onFinish();
		}
	}

}
