/*
 * Lets the user edit a saved delivery address. The form is prefilled from an AddressInfo passed in
 * the launching intent. A bottom popup with three linked wheels picks province, city and district.
 * A province change rebuilds the city wheel and then the district wheel, and a city change
 * rebuilds the district wheel. The wheels work from the lookup tables and selected values that
 * this class reads but does not declare. The picked region reaches the three text views only when
 * the popup's confirm button is pressed. Submitting sends all fields through an OrderTask tagged
 * 4128, and onPostExecute closes the screen when the reply's RstBoot reads 成功.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.AddressInfo;
import com.zalnenix.ui.AddressActivity;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.wheel.OnWheelChangedListener;
import com.zalnenix.wheel.WheelView;
import com.zalnenix.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址
 */
public class ModifyAddress extends AddressActivity implements OnClickListener,
		AsyncCallback, OnWheelChangedListener {

	private TextView txt_province, txt_city, txt_county;
	private EditText et_username, et_phone, et_postcode, et_address;
	private Button btn_submit;
	private CheckBox ck_default;
	private PopupWindow addressPop;
	private WheelView provinceWheel, cityWheel, districtWheel;
	private Button btn_confirm;
	private View parent;
	private AddressInfo info;

	/**
	 * Kept so that listeners and tasks created inside this class can use the activity as their
	 * Context.
	 */
	private Context context = this;

	/**
	 * These are snapshots of the form, taken when submit is pressed. recaddid comes from the
	 * passed-in AddressInfo and tells the server which stored address to overwrite.
	 */
	private String province = "", city = "", county = "", recipients = "",
			phone = "", postcode = "", address = "", isdefault = "",
			recaddid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With ADJUST_PAN the window slides up when the keyboard opens, rather than being resized.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_mine_address_modify);
		initTitleBar(R.string.modifyaddress);
		showTitle(false, true, false, false, false);
		// The views must be bound before fillForm writes into them. initPopup runs between the two
		// so that the wheels and their listeners exist first.
		bindViews();
		initPopup();
		fillForm();
	}

	private void bindViews() {
		parent = findViewById(R.id.parent);
		txt_province = (TextView) findViewById(R.id.txt_province);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_county = (TextView) findViewById(R.id.txt_county);
		et_username = (EditText) findViewById(R.id.username);
		et_phone = (EditText) findViewById(R.id.phone);
		et_postcode = (EditText) findViewById(R.id.txt_postcode);
		et_address = (EditText) findViewById(R.id.txt_address);
		btn_submit = (Button) findViewById(R.id.btn_add_submit);
		ck_default = (CheckBox) findViewById(R.id.check_default);
		txt_province.setOnClickListener(this);
		txt_city.setOnClickListener(this);
		txt_county.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

	}

	private void fillForm() {

		// If the intent carries no "info" extra, the fields stay blank and the button keeps its
		// layout text.
		info = getIntent().getParcelableExtra("info");
		if (info != null) {
			btn_submit.setText("修改地址");
			et_username.setText(info.getRecipients());
			et_phone.setText(info.getRecipientsphone());
			et_postcode.setText(info.getPostcode());
			et_address.setText(info.getDetailedaddress());

			txt_province.setText(info.getRecip_provice());
			txt_city.setText(info.getRecip_city());
			txt_county.setText(info.getRecip_area());

			// The default flag travels as the text 是; any other value, including null, leaves the
			// box unchecked.
			if ("是".equals(info.getIsdefault())) {
				ck_default.setChecked(true);
			} else {
				ck_default.setChecked(false);
			}
		}
	}

	private void initPopup() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.a_mine_address_pop, null);
		// The popup spans the full screen width and is as tall as its wheel layout.
		addressPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Focus plus a non-null background let the popup close on the back key or on a touch
		// outside it.
		addressPop.setFocusable(true);
		addressPop.setBackgroundDrawable(new BitmapDrawable());
		addressPop.setAnimationStyle(R.style.animation);
		provinceWheel = (WheelView) view.findViewById(R.id.id_province);
		cityWheel = (WheelView) view.findViewById(R.id.id_city);
		districtWheel = (WheelView) view.findViewById(R.id.id_district);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		initListeners(); // 加载事件
		initAddressData(); // 初始化地址数据
	}

	/**
	 * 加载事件
	 */
	private void initListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * 初始化地址数据
	 */
	private void initAddressData() {
		// The province array and the lookup maps must be loaded before any wheel adapter or update
		// method reads them.
		loadProvinces();// 加载数据
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// This fills the city and district wheels for the province the wheel shows at start, so
		// the popup never opens with empty wheels.
		updateCities();
		updateAreas();
	}

	/**
	 * 每次改变省，都需要更新该省市信息
	 */
	private void updateCities() {
		// The wheel index is also an index into provinces, because the same array backs the
		// province adapter.
		int provinceIndex = provinceWheel.getCurrentItem();
		selectedProvince = provinces[provinceIndex];
		String[] cities = citiesByProvince.get(selectedProvince);
		// A province with no city entry gets one blank item, so the wheel always has something to
		// show.
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The wheel is reset to the first item because the old index may be past the end of the
		// new, shorter list. For example, index 5 in a province with 3 cities.
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int cityIndex = cityWheel.getCurrentItem();
		// cityIndex indexes the same array that updateCities gave the adapter. If the province has
		// no entry, the city is blank and the district lookup below finds nothing.
		selectedCity = citiesByProvince.containsKey(selectedProvince) ? citiesByProvince.get(selectedProvince)[cityIndex] : "";
		String[] areas = districtsByCity.get(selectedCity);

		if (areas == null) {
			areas = new String[] { "" };
		}
		// As with cities, an unknown city yields one blank district. The index is reset to 0 so it
		// stays in range.
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		districtWheel.setCurrentItem(0);
		updateCurrentDistrict();
	}

	private void updateCurrentDistrict() {
		int districtIndex = districtWheel.getCurrentItem();
		// The district is derived from the wheel's current index, which updateAreas has just set
		// to 0.
		selectedDistrict = districtsByCity.containsKey(selectedCity) ? districtsByCity.get(selectedCity)[districtIndex] : "";
	}

	/**
	 * 滚轮任意滚动，都需要更新地址数据
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// 省改变
		if (wheel == provinceWheel) {

			// A province change cascades: it rebuilds the city wheel, which in turn rebuilds the
			// district wheel.
			updateCities();

		} else if (wheel == cityWheel) {

			// 城市改变
			updateAreas();
		} else if (wheel == districtWheel) {

			// Only a district change refreshes selectedPostcode. Province and city changes leave it
			// as it was.
			selectedDistrict = districtsByCity.containsKey(selectedCity) ? districtsByCity.get(selectedCity)[newValue] : "";
			// The district above is read with newValue, the index the wheel just moved to.
			selectedPostcode = postcodeByDistrict.get(selectedDistrict);

		}

	}

	/**
	 * 保存選擇地址數據，
	 */
	private void showSelectedAddress() {
		// 保存选择的地址
		txt_province.setText(selectedProvince);
		// The current wheel selections are copied as they are. A blank placeholder becomes an
		// empty text view, which submit then treats as a missing field.
		txt_city.setText(selectedCity);
		txt_county.setText(selectedDistrict);
	}

	@Override
	public void onPreExecute(int task) {
		// progressDialog may be null, so each use is guarded.
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int task, int data) {

	}

	@Override
	public void onPostExecute(int task, String data) {
		// The dialog is closed before parsing, so it also closes when the reply is empty or
		// malformed.
		if (progressDialog != null) {
			progressDialog.cancel();
		}

		CommonUtils.showLogs(data);

		// An empty reply is ignored. A reply whose RstBoot is not 成功 also gives no message.
		// Invalid JSON, or JSON without RstBoot, shows the maintenance toast.
		if (!"".equals(data)) {
			try {
				JSONObject addressJson = new JSONObject(data);
				if ("成功".equals(addressJson.getString("RstBoot"))) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
					finish();
				}
			} catch (JSONException e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 弹出popup
		case R.id.txt_province:
		case R.id.txt_city:
		case R.id.txt_county:
			// All three region fields open the same popup, anchored to the bottom of the root
			// layout.
			addressPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			break;
		// 修改地址
		case R.id.btn_add_submit:
			// The record id comes from the AddressInfo passed in at start.
			recaddid = info.getRecaddid();
			recipients = et_username.getText().toString().trim();
			phone = et_phone.getText().toString().trim();
			postcode = et_postcode.getText().toString().trim();
			address = et_address.getText().toString().trim();
			province = txt_province.getText().toString().trim();
			city = txt_city.getText().toString().trim();
			county = txt_county.getText().toString().trim();

			// Values are trimmed first, so a field holding only spaces counts as empty and blocks
			// the request.
			if ("".equals(recipients) || "".equals(phone)
					|| "".equals(postcode) || "".equals(address)
					|| "".equals(province) || "".equals(city)
					|| "".equals(county)) {
				CommonUtils.getMyToast(context, "信息不完整哦");
			} else {

				if (ck_default.isChecked()) {
					isdefault = "是";
				} else {
					isdefault = "否";
				}

				// The arguments are positional: province, city, county, recipients, phone,
				// postcode, address, isdefault, recaddid. The code 4128 comes back to
				// onPostExecute as task.
				new OrderTask(context, this, 4128)
						.execute(province, city, county, recipients, phone,
								postcode, address, isdefault, recaddid);
			}
			break;
		case R.id.btn_confirm: // 确定
			// Only this button copies the wheel choice into the form. Closing the popup any other
			// way leaves the fields unchanged.
			addressPop.dismiss();
			showSelectedAddress();
			break;
		default:
			break;
		}

	}

}
