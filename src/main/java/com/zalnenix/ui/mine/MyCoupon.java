/*
 * Shows the user's coupons filtered by a state tab and, when launched in selection mode, returns a
 * chosen unused coupon to the caller. onCreate builds the views, reads the launch extras and
 * checks the unused tab. Each tab change stores its state string, recolors the tabs and starts an
 * OrderTask whose reply comes back to onPostExecute under request code 0x4012. That handler
 * refills the shared coupons list in place, so the adapter built over the same list sees the
 * change, and it toggles the empty view. A redemption reply under 0x4013 sends the screen back to
 * the unused tab and reloads it.
 */
package com.zalnenix.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnenix.R;
import com.zalnenix.adapter.CouponAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.Coupon;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCoupon extends ChildActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, AsyncCallback {

	private ListView couponList;
	private LinearLayout emptyView;
	private RadioGroup couponGroup;
	private RadioButton noUseRadio, useRadio, outDateRadio;
	private Button shareButton;
	/**
	 * Kept on the activity and package-visible, so the dialog button listeners built with this
	 * activity can reach the code field after onClick returns.
	 */
	EditText codeInput;
	Context context = this;
	private CouponAdapter couponAdapter;
	/**
	 * The adapter holds this same list instance, so replies must clear and refill it rather than
	 * assign a new list.
	 */
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	/**
	 * Launch mode read from the "type" extra, and -1 when the extra is absent; only the value
	 * 0x03EA enables picking a coupon in onItemClick.
	 */
	private int type = -1;
	/**
	 * price and goods are sent with every coupon request; currentState mirrors the checked tab.
	 */
	private String price = "", goods = "", currentState = "未使用";
	
	private OrderTask requestTask;

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.nocontent);
		couponGroup = (RadioGroup) findViewById(R.id.coupon_group);
		couponGroup.setOnCheckedChangeListener(this);
		noUseRadio = (RadioButton) findViewById(R.id.coupon_no_use);
		useRadio = (RadioButton) findViewById(R.id.coupon_use);
		outDateRadio = (RadioButton) findViewById(R.id.coupon_out_date);
		couponList = (ListView) findViewById(R.id.list_coupon);
		shareButton = (Button) findViewById(R.id.btn_coupon_share);
		shareButton.setOnClickListener(this);
		couponList.setOnItemClickListener(this);
		couponAdapter = new CouponAdapter(context, coupons);
		couponList.setAdapter(couponAdapter);
	}

	/**
	 * Sends price, goods and the state string, in that order; the reply comes back through
	 * onPostExecute tagged 0x4012.
	 */
	private void loadCoupons(String state) {
		requestTask = new OrderTask(context,this, 0x4012);
		requestTask.execute(price, goods, state);
	}
	
	/**
	 * Must run before the first load, since loadCoupons sends price and goods; getStringExtra
	 * gives null for a missing key, so both may be null after this.
	 */
	private void readIntent(){
		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		price = intent.getStringExtra("price");
		goods = intent.getStringExtra("goods");
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch whitens the chosen tab, grays the other two and reloads with the new state;
		// for example, picking coupon_use sets currentState to "已使用" and requests that state.
		switch (checkedId) {
		case R.id.coupon_no_use:
			currentState = "未使用";
			noUseRadio.setTextColor(getResources().getColor(R.color.white));
			useRadio.setTextColor(getResources().getColor(R.color.gray));
			outDateRadio.setTextColor(getResources().getColor(R.color.gray));
			loadCoupons(currentState);
			break;
		case R.id.coupon_use:
			currentState = "已使用";
			useRadio.setTextColor(getResources().getColor(R.color.white));
			noUseRadio.setTextColor(getResources().getColor(R.color.gray));
			outDateRadio.setTextColor(getResources().getColor(R.color.gray));
			loadCoupons(currentState);
			break;
		case R.id.coupon_out_date:
			currentState = "已过期";
			outDateRadio.setTextColor(getResources().getColor(R.color.white));
			useRadio.setTextColor(getResources().getColor(R.color.gray));
			noUseRadio.setTextColor(getResources().getColor(R.color.gray));
			loadCoupons(currentState);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coupon_share:
			AlertDialog.Builder invite = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
			View content = LayoutInflater.from(this).inflate(
					R.layout.a_mine_coupon_dialog, null);
			codeInput = (EditText) content.findViewById(R.id.coupon_code);
			invite.setTitle("请输入您的兑换码");
			invite.setView(content);
			invite.setPositiveButton("确定", new MyCouponInviteListener(this));
			invite.setNegativeButton("取消", new MyCouponCancelListener(this));
			invite.create().show();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_coupon);
		initTitleBar(R.string.mycoupon);
		showTitle(false, true, false, false, false);
		initViews();
		readIntent();
		// If this changes the group's selection, onCheckedChanged runs and issues the first load
		// with "未使用"; it comes after readIntent so price and goods are already set.
		noUseRadio.setChecked(true);
	}
	
	@Override
	protected void onDestroy() {
		// coupons is nulled here, so a reply arriving after destroy is dropped.
		if(coupons != null){
			coupons.clear();
			coupons = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Outside selection mode a tap does nothing.
		if (type == 0x03EA) {
			// 未使用的优惠券才可选择
			if ("未使用".equals(coupons.get(position).getState())) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("info", coupons.get(position));
				// The chosen coupon goes back as the Parcelable extra "info" on the launching
				// intent itself, together with RESULT_OK.
				setResult(RESULT_OK, getIntent().putExtras(bundle));
				finish();
				// Called after finish so the exit uses the right_in and right_out animations.
				MyCoupon.this.overridePendingTransition(R.anim.right_in,
						R.anim.right_out);
			}
		}
	}

	@Override
	public void onPostExecute(int what, String result) {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		if (coupons == null) {
			return;
		}
		// An empty reply string only shows a toast; the list and the empty view are left
		// untouched.
		if (!"".equals(result)) {
			switch (what) {
			case 0x4012:
				try {
					JSONObject json = new JSONObject(result);
					String boot = json.getString("RstBoot");
					// Only an RstBoot of "成功" replaces the list; any other value shows the
					// server's RstMsg and keeps the current coupons. A missing key or malformed
					// JSON lands in the catch below.
					if ("成功".equals(boot)) {
						String results = json
								.getString("Results");
						List<Coupon> received = gson.fromJson(results,
								new MyCouponListTypeToken(this).getType());
						// Clearing and then adding keeps the adapter's list instance; a reply with
						// zero coupons leaves the list empty.
						if(coupons.size() > 0){
							coupons.clear();
						}
						if(received.size() > 0 ){
							coupons.addAll(received);
						}
						couponAdapter.notifyDataSetChanged();
					} else {
						String msg = json.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.getMyToast(context, "暂无可用的优惠券");
				}
				// Runs after the try even when parsing failed, so the empty view matches whatever
				// the list now holds.
				if (coupons.size() == 0) {
					// 无数据
					emptyView.setVisibility(View.VISIBLE);
				} else {
					// 有数据
					emptyView.setVisibility(View.GONE);
				}
				break;
			case 0x4013:
				try {
					JSONObject json = new JSONObject(result);
					String boot = json.getString("RstBoot");
					if ("成功".equals(boot)) {
						CommonUtils.getMyToast(context, "兑换成功");
						// If the unused tab is not checked, checking it fires onCheckedChanged,
						// which reloads; if it already is checked, no change event fires, so the
						// reload is made directly. Either path issues exactly one load.
						if(!noUseRadio.isChecked()){
							noUseRadio.setChecked(true);
						}else{
							loadCoupons("未使用");
						}
					} else {
						String msg = json.getString("RstMsg");
						CommonUtils.getMyToast(context, msg);
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		} else {
			CommonUtils.getMyToast(context, "服务器未响应");
		}
	}

	@Override
	public void onPreExecute(int what) {
		// Shows the progress dialog, when one exists, that onPostExecute cancels.
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int what, int progress) {
	}

}
