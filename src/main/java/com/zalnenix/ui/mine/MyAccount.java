/*
 * Shows and edits the user's profile: nickname, phone, birth date and sex. On create it fetches
 * the account with an OrderTask tagged 4120 and fills the form from the Gson-parsed AccountResult.
 * Tapping any date field opens a DatePickerDialog that starts at the date captured by initDate.
 * The result goes to a MyAccountDateSetListener that is given this activity. OK checks that every
 * field is filled and sends name, year, month, day and sex as task 16388. onPostExecute switches
 * on the task code to handle both replies.
 */
package com.zalnenix.ui.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.AccountResult;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MyAccount extends ChildActivity implements OnClickListener,
		AsyncCallback {

	private EditText et_name;
	TextView txt_year, txt_month, txt_day;
	private TextView txt_phone;
	private RadioButton radio_man, radio_woman;
	private Button btn_ok;
	private Calendar calendar;
	private int mYear, mMonth, mDay;
	private String name = "", sex = "", year = "", month = "", day = "";

	private Context context = this;

	/**
	 * One-digit results get a leading zero and all others are returned as they are. For example, 7
	 * gives "07", 12 gives "12" and -5 stays "-5".
	 */
	final String padTwoDigits(int val) {

		String text = Integer.toString(val);
		if (text.length() == 1)
			return "0" + text;
		else
			return text;
	}

	/**
	 * 初始化日期
	 */
	private void initDate() {
		// Calendar.MONTH is zero-based (0 is January), which is also the month form
		// DatePickerDialog expects.
		calendar = Calendar.getInstance(Locale.CHINA);
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_account);
		initTitleBar(R.string.myaccount);
		showTitle(false, true, false, false, false);
		// The date must be captured before any click can open the picker with mYear, mMonth and
		// mDay.
		initDate();
		bindViews();
		loadAccount();
	}

	private void bindViews() {
		et_name = (EditText) findViewById(R.id.name);
		txt_phone = (TextView) findViewById(R.id.phone);
		txt_year = (TextView) findViewById(R.id.year);
		txt_month = (TextView) findViewById(R.id.month);
		txt_day = (TextView) findViewById(R.id.day);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		radio_man = (RadioButton) findViewById(R.id.radio_man);
		radio_woman = (RadioButton) findViewById(R.id.radio_woman);
		txt_year.setOnClickListener(this);
		txt_month.setOnClickListener(this);
		txt_day.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	/**
	 * 加载账户信息
	 */
	private void loadAccount() {
		// No arguments are sent. The reply comes back through task code 4120.
		new OrderTask(context, this, 4120).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.year:
		case R.id.month:
		case R.id.day:
			// All three date fields open the same picker, seeded from mYear, mMonth and mDay
			// rather than from the text shown.
			new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
					new MyAccountDateSetListener(this), mYear, mMonth, mDay).show();
			break;
		case R.id.btn_ok:
			// Unlike the other fields on these screens, the name is not trimmed, so a name made
			// only of spaces passes the empty check.
			name = et_name.getText().toString();
			year = txt_year.getText().toString();
			month = txt_month.getText().toString();
			day = txt_day.getText().toString();
			// sex is a field and keeps its last value. It stays "" only when neither radio button
			// has ever been checked, and then the empty check blocks the request.
			if (radio_man.isChecked()) {
				sex = "男";
			}
			if (radio_woman.isChecked()) {
				sex = "女";
			}

			if ("".equals(name) || "".equals(year) || "".equals(month)
					|| "".equals(day) || "".equals(sex)) {
				CommonUtils.getMyToast(context, "信息不完整哦");
			} else {
				new OrderTask(context, this, 16388).execute(
						name, year, month, day, sex);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPreExecute(int task) {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int task, int data) {

	}

	@Override
	public void onPostExecute(int task, String data) {
		CommonUtils.showLogs(data);

		if (progressDialog != null) {
			progressDialog.cancel();
		}

		if (!"".equals(data)) {
			switch (task) {
			// 获取个人信息
			case 4120:
				try {
					// The catch takes any Exception, so a parse failure or a null parse result
					// both end in the maintenance toast.
					AccountResult result = gson.fromJson(
							data, AccountResult.class);
					AccountResult.AccountInfo accountInfo = result
							.getResults();
					if (accountInfo != null) {
						et_name.setText(accountInfo.getUsernickname());
						txt_phone.setText(accountInfo.getUsermobile());
						txt_year.setText(accountInfo.getYear());
						txt_month.setText(accountInfo.getMonth());
						txt_day.setText(accountInfo.getDay());
						// Any value other than 男, including null, checks the woman button.
						if ("男".equals(accountInfo.getBabysex())) {
							radio_man.setChecked(true);
						} else {
							radio_woman.setChecked(true);
						}
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			// 个人信息更新结果
			case 16388:
				try {
					JSONObject updateJson = new JSONObject(data);
					// On success the screen closes. Otherwise the server's RstMsg is shown.
					if ("成功".equals(updateJson.getString("RstBoot"))) {
						CommonUtils.getMyToast(context, "设置成功");
						finish();
					} else {
						String msg = updateJson.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (JSONException e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			}
		}
	}
}
