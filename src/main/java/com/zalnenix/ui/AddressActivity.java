package com.zalnenix.ui;

import com.zalnenix.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址基类: 省市区三级数据及当前选中的省市区和邮编
 * 
 * 数据来自 assets/address.json: [{name, city:[{name, district:[{name, zipcode}]}]}].
 * AddAddress 与 ModifyAddress 以各自的名字读取同一份数据.
 */
public class AddressActivity extends ChildActivity {

	/** 所有省 */
	protected String[] provinces;
	protected String[] provinceNames;
	/** 省 - 市 */
	protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
	/** 市 - 区 */
	protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
	/** 区 - 邮编 */
	protected Map<String, String> postcodeByDistrict = new HashMap<String, String>();
	protected Map<String, String> zipCodesByDistrict = postcodeByDistrict;
	/** 当前选中的省、市、区、邮编 */
	protected String selectedProvince, selectedCity, selectedDistrict, selectedPostcode = "";
	protected String currentProvince, currentCity, currentDistrict, currentZipCode = "";

	/** 加载省市区数据 */
	protected void loadProvinces() {
		try {
			InputStream input = getAssets().open("address.json");
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) > 0;) {
				output.write(buffer, 0, n);
			}
			input.close();
			JSONArray provinceArray = new JSONArray(output.toString("UTF-8"));
			provinces = new String[provinceArray.length()];
			for (int i = 0; i < provinceArray.length(); i++) {
				JSONObject province = provinceArray.getJSONObject(i);
				provinces[i] = province.getString("name");
				JSONArray cityArray = province.getJSONArray("city");
				String[] cities = new String[cityArray.length()];
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject city = cityArray.getJSONObject(j);
					cities[j] = city.getString("name");
					JSONArray districtArray = city.getJSONArray("district");
					String[] districts = new String[districtArray.length()];
					for (int k = 0; k < districtArray.length(); k++) {
						JSONObject district = districtArray.getJSONObject(k);
						districts[k] = district.getString("name");
						postcodeByDistrict.put(districts[k], district.getString("zipcode"));
					}
					districtsByCity.put(cities[j], districts);
				}
				citiesByProvince.put(provinces[i], cities);
			}
		} catch (IOException e) {
			CommonUtils.showLogs(e.toString());
			provinces = new String[0];
		} catch (JSONException e) {
			CommonUtils.showLogs(e.toString());
			provinces = new String[0];
		}
		provinceNames = provinces;
	}

	/** 加载省市区数据 */
	protected void initProvinceData() {
		loadProvinces();
	}
}
