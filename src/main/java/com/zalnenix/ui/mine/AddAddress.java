/*
 * Collects a new delivery address: name, phone, postcode and street are typed in, while province,
 * city and district are picked from three linked wheels in a bottom popup. The arrays and selected
 * values behind those wheels come from AddressActivity. Turning a wheel resets every wheel below
 * it, and the confirm button copies the current picks into three text views. Submit reads all
 * fields from the views, stops if any is blank, and otherwise runs OrderTask 4117; only an RstBoot
 * reply of 成功 closes the screen.
 */
package com.zalnenix.ui.mine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.ui.AddressActivity;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.wheel.OnWheelChangedListener;
import com.zalnenix.wheel.WheelView;
import com.zalnenix.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户收货地址
 * 
 */
public class AddAddress extends AddressActivity implements OnClickListener,AsyncCallback,OnWheelChangedListener
{
	private Context context = this; //上下文
	private View parentView; //父控件
	private PopupWindow popupWindow; //弹出层
	
	private WheelView provinceView,cityView,districtView; //省地三级联动
	
	private TextView provinceTxt,cityTxt,districtTxt; //省、市、县（区）
	private EditText usernameEdt,phoneEdt,postCodeEdt,addressEdt; //收货人、手机号、邮编、收货地址
	private Button submitBtn; //提交保存
	private CheckBox defaultCheck; //设置为默认地址
	private String province = ""; //省
	private String city = ""; //市
	private String district = ""; //县（区）
	private String consignee = ""; //收货人
	private String phone = ""; //手机号
	private String postCode = ""; //邮编
	private String address = ""; //收货地址
	private String isDefault = ""; //设置为默认地址（是、否）
	private Button confirmBtn; //确定按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens, and pans the window instead of resizing
		// it once an input gets focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_mine_address_modify);
		this.initTitleBar(R.string.addaddress);
		this.showTitle(false, true, false, false, false);
	    bindViews();
	    // The popup and its wheels are built once here and reused on every open, and onClick
	    // relies on both of these steps having run.
	    initPopup();
	}
	
	/**
	 * 控件绑定
	 */
	private void bindViews()
	{
		parentView = findViewById(R.id.parent);
		provinceTxt = (TextView) findViewById(R.id.txt_province);
		cityTxt = (TextView) findViewById(R.id.txt_city);
		districtTxt = (TextView) findViewById(R.id.txt_county);
		usernameEdt = (EditText) findViewById(R.id.username);
		phoneEdt = (EditText) findViewById(R.id.phone);
		postCodeEdt = (EditText) findViewById(R.id.txt_postcode);
		addressEdt = (EditText) findViewById(R.id.txt_address);
		submitBtn = (Button) findViewById(R.id.btn_add_submit);
		defaultCheck = (CheckBox) findViewById(R.id.check_default);
		
		//绑定监听
		provinceTxt.setOnClickListener(this);
		cityTxt.setOnClickListener(this);
		districtTxt.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
	
	/**
	 * 初始化弹出层
	 */
	private void initPopup()
	{
		View popupView = LayoutInflater.from(context).inflate(R.layout.a_mine_address_pop, null);
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); 
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点 
		// Together with setFocusable, a background drawable lets a tap outside the popup or the
		// back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation); //设置PopupWindow弹出窗体的动画效果
		provinceView = (WheelView) popupView.findViewById(R.id.id_province);
		cityView = (WheelView) popupView.findViewById(R.id.id_city);
		districtView = (WheelView) popupView.findViewById(R.id.id_district);
		confirmBtn = (Button) popupView.findViewById(R.id.btn_confirm);
		
		//绑定监听
		provinceView.addChangingListener(this);
		cityView.addChangingListener(this);
		districtView.addChangingListener(this);
		confirmBtn.setOnClickListener(this);
		
		//设置三级联动
		setUpData();
	}
	
	/**
	 * 设置三级联动
	 */
	private void setUpData() 
	{
		// Runs before the province adapter is made, since that adapter is built from the provinces
		// array.
		loadProvinces(); //加载省
		provinceView.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces)); 
		provinceView.setVisibleItems(7);
		cityView.setVisibleItems(7);
		districtView.setVisibleItems(7);
		// updateCities resets the city wheel to item 0 and itself calls updateDistricts, so
		// selectedProvince, selectedCity and selectedDistrict all match item 0 of their wheels
		// after this line.
		updateCities(); 
		updateDistricts(); 
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateDistricts() 
	{
		// Example: if the selected province maps to {A, B} and the city wheel sits at 1,
		// selectedCity becomes B.
		int cityIndex = cityView.getCurrentItem();
		// A province with no cities shows a single "" entry, which is the city chosen then.
		selectedCity = citiesByProvince.containsKey(selectedProvince) ? citiesByProvince.get(selectedProvince)[cityIndex] : ""; 
		String[] areas = districtsByCity.get(selectedCity); 
		if (areas == null) 
		{
			areas = new String[] { "" }; 
		}
		districtView.setViewAdapter(new ArrayWheelAdapter<String>(this, areas)); 
		// Resets to the first item so the district index stays valid for the new, possibly
		// shorter, array.
		districtView.setCurrentItem(0);
		updateSelectedDistrict();
	}
	
	/**
	 * 更新区域
	 */
	private void updateSelectedDistrict()
	{
		int districtIndex = districtView.getCurrentItem();
		// Reads the map again rather than the areas array; a city with no districts shows the
		// single "" entry.
		selectedDistrict = districtsByCity.containsKey(selectedCity) ? districtsByCity.get(selectedCity)[districtIndex] : ""; 
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() 
	{
		int provinceIndex = provinceView.getCurrentItem();
		// The province wheel's position indexes provinces directly, so provinces must not be
		// empty.
		selectedProvince = provinces[provinceIndex];
		String[] cities = citiesByProvince.get(selectedProvince); 
		if (cities == null) 
		{
			cities = new String[] { "" }; 
		}
		cityView.setViewAdapter(new ArrayWheelAdapter<String>(this, cities)); 
		// Must reset before updateDistricts reads the city wheel's position; otherwise an index
		// left over from a longer list could overrun this one.
		cityView.setCurrentItem(0);
		updateDistricts();
	}
	
	/**
	 * 显示选中的地址
	 */
	private void showSelectedAddress()
	{
		// Submit reads these text views, not the selected fields, so a pick is only sent once it
		// has been confirmed.
		provinceTxt.setText(selectedProvince);
		cityTxt.setText(selectedCity);
		districtTxt.setText(selectedDistrict);
	}

	/**
	 * Callback method to be invoked when the current item changed
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) 
	{
		// All three wheels share this listener, so the source is told apart by reference.
		if (wheel == provinceView) 
		{
			updateCities();
		} 
		else if (wheel == cityView) 
		{
			updateDistricts(); 
		}
		else if (wheel == districtView)
		{
			// Uses the wheel's new position directly and also looks up the postcode for that
			// district.
			selectedDistrict = districtsByCity.containsKey(selectedCity) ? districtsByCity.get(selectedCity)[newValue] : "";
			selectedPostcode = postcodeByDistrict.get(selectedDistrict);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.txt_province:
			case R.id.txt_city:
			case R.id.txt_county:
				//输入框失去焦点
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        if (imm != null) 
		        {
		            // Closes any open keyboard first so it does not sit over the popup, which is
		            // anchored to the bottom.
		            imm.hideSoftInputFromWindow(AddAddress.this.getWindow().getDecorView().getWindowToken(), 0);
		        }
				popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_confirm:
				popupWindow.dismiss();
				showSelectedAddress();
				break;
			case R.id.btn_add_submit:
				consignee = usernameEdt.getText().toString().trim();
				phone = phoneEdt.getText().toString().trim();
				postCode = postCodeEdt.getText().toString().trim();
				address = addressEdt.getText().toString().trim();
				province = provinceTxt.getText().toString().trim();
				city = cityTxt.getText().toString().trim();
				district = districtTxt.getText().toString().trim();
				
				// Values are trimmed first, so input of only spaces counts as blank; the region
				// fields stay empty until the popup has been confirmed once.
				if("".equals(consignee) || "".equals(phone) || "".equals(postCode) 
						|| "".equals(address) || "".equals(province) || "".equals(city)
						|| "".equals(district))
				{
					CommonUtils.getMyToast(context, "信息不完整");
				}
				else
				{
					// The default flag is sent as the Chinese yes or no string, not as a boolean.
					if(defaultCheck.isChecked())
					{
						isDefault = "是";
					}
					else
					{
						isDefault = "否";
					}
					//发送请求
					OrderTask addressTask = new OrderTask(context,
							AddAddress.this, 4117);
					// The values are positional, and their order here is what OrderTask receives
					// for task 4117.
					addressTask.execute(province,city,district,consignee,phone,postCode,address,isDefault);
				}
				break;
		}
	}

	@Override
	public void onPreExecute(int taskId) 
	{
		if(progressDialog != null)
		{
			progressDialog.show();
		}
	}

	@Override
	public void onPostExecute(int taskId, String results)
	{
		if(progressDialog != null)
		{
			progressDialog.cancel();
		}
		CommonUtils.showLogs(results);
		// An empty reply is dropped without any message.
		if(!"".equals(results))
		{
			try 
			{
				JSONObject obj = new JSONObject(results);
				// getString throws JSONException when RstBoot is absent, which lands in the catch
				// below.
				String rspCode = obj.getString("RstBoot");
				// Any other RstBoot value leaves the form open and shows no message.
				if("成功".equals(rspCode))
				{
					CommonUtils.getMyToast(context, "添加成功");
					AddAddress.this.finish();
				}
			} 
			catch (JSONException e) 
			{	
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int progress) 
	{
				
	}
}
