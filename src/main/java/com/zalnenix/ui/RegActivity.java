/*
 * Runs the registration screen. It binds the form fields and buttons and hands every click to
 * RegClickListener. That listener copies the inputs into this class's package-visible fields and
 * starts AccountTask requests, whose JSON replies come back through the AsyncCallback methods
 * here. startCountdown runs a RegTimer that keeps the send-code button locked for 61 seconds. A
 * scan started for a result fills the invite field.
 */
package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends ChildActivity implements AsyncCallback{
	
	Context context = this;
	EditText usernameInput = null;
	EditText pwdInput = null;
	EditText confirmPwdInput = null;
	EditText valcodeInput = null;
	EditText inviteInput = null;
	Button sendValcodeBtn = null;
	private Button regBtn = null;
	private Button loginBtn = null;
	private Button scanBtn = null;
	/**
	 * Filled by RegClickListener just before a request; these stay empty strings until the first
	 * click.
	 */
	String username = "";
	String password = "";
	String confirmPassword = "";
	String valcode = "";
	String inviteCode = "";
	/**
	 * Null until the first send-code click, which is why onStop checks it before cancelling.
	 */
	private RegTimer countDownTimer;
	LinearLayout timerLayout;
	TextView timerText;
	
	private void initViews() {
		timerLayout = (LinearLayout) findViewById(R.id.layout_timer);
		loginBtn = (Button) findViewById(R.id.btn_tologin);
		timerText = (TextView) findViewById(R.id.txt_timer);
		usernameInput = (EditText) findViewById(R.id.reg_username);
		pwdInput = (EditText) findViewById(R.id.reg_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.reg_confirm_pwd);
		valcodeInput = (EditText) findViewById(R.id.valcode);
		inviteInput = (EditText) findViewById(R.id.invitecode);
		sendValcodeBtn = (Button) findViewById(R.id.send_valcode);
		scanBtn = (Button) findViewById(R.id.scan_code);
		regBtn = (Button) findViewById(R.id.btn_reg);
		// One listener type serves all four buttons and picks its action from the clicked view's
		// id.
		scanBtn.setOnClickListener(new RegClickListener(this));
		sendValcodeBtn.setOnClickListener(new RegClickListener(this));
		regBtn.setOnClickListener(new RegClickListener(this));
		loginBtn.setOnClickListener(new RegClickListener(this));
	}
	final void startCountdown() {
		// 61000 ms with 1000 ms ticks; the first tick arrives just under 61000 ms, so after
		// truncating division the text shows 60.
		countDownTimer = new RegTimer(this,61000, 1000);//61s
		countDownTimer.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the scan that RegClickListener starts, and the scanned text comes
		// back under the result extra.
		if(resultCode == RESULT_OK&&requestCode==1){
			Bundle b = data.getExtras();
			inviteInput.setText(b.getString("result"));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 限制弹出软键盘时会缩放UI
		setContentView(R.layout.reg);
		initTitleBar(R.string.reg);
		showTitle(false, true, false, false, false);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPreExecute(int taskType) {
		// Only the registration request, type 4103, shows the progress dialog; the send-code
		// request, type 0, runs without it.
		if (progressDialog != null && taskType==4103) {
			progressDialog.show();
		}
	}
	@Override
	public void onProgressUpdate(int taskType, int values) {
		
	}
	@Override
	public void onPostExecute(int taskType, String resultData) {
		if (progressDialog != null && taskType==4103) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(resultData);
		// An empty result skips all handling, so no message appears for it.
		if (!"".equals(resultData)) {
			switch(taskType){
			// Type 0 is the send-code request; on success it only shows a toast, because the
			// countdown already started on click.
			case 0:
				try {
					JSONObject json = new JSONObject(resultData);
					// getString throws JSONException if RstBoot is missing, which reaches the
					// catch below; any other RstBoot value shows the server's RstMsg.
					String boot = json.getString("RstBoot");
					if ("成功".equals(boot)) {
						CommonUtils.getMyToast(context, "验证码发送中...");
					} else {
						String msg = json.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (JSONException e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			case 4103:
				try {
					JSONObject json = new JSONObject(resultData);
					String boot = json.getString("RstBoot");
					if ("成功".equals(boot)) {
						CommonUtils.getMyToast(context, "注册成功");
						// On success the activity closes and returns to the screen that opened it.
						finish();
					} else {
						String msg = json.getString("RstMsg");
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
		// Cancelling in onStop keeps ticks from touching views after the screen is hidden. The
		// timer's finish step then makes the send button usable again.
		super.onStop();
		if(countDownTimer!=null){
			countDownTimer.cancel();
			countDownTimer.onFinish();
		}
	}
}
