/*
 * Base activity for address entry. loadProvinces reads assets/address.json into a province array
 * and two lookup maps, province to cities and city to districts, for subclasses to build their
 * pickers from. postcodeByDistrict is not filled by loadProvinces, and selectedPostcode starts
 * empty. A read or parse error leaves an empty province array instead of throwing.
 */
package com.zalnenix.ui;

import com.zalnenix.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 收货地址基类: 省市区三级数据及当前选中的省市区和邮编
 * 
 * 数据来自 assets/address.json: {省: {市: [区]}}, 取自 china-division 2.7.0 的 pca.json, 不含邮编.
 * 区按市名查找, 所以同名的"市辖区"改为省名, "省直辖县级行政区划"前加省名.
 */
public class AddressActivity extends ChildActivity {

	/** 所有省 */
	protected String[] provinces;
	/** 省 - 市 */
	protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
	/** 市 - 区 */
	protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
	/** 区 - 邮编 */
	protected Map<String, String> postcodeByDistrict = new HashMap<String, String>();
	/** 当前选中的省、市、区、邮编 */
	protected String selectedProvince, selectedCity, selectedDistrict, selectedPostcode = "";

	/** 加载省市区数据 */
	protected void loadProvinces() {
		try {
			InputStream input = getAssets().open("address.json");
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the whole asset in 4096-byte chunks until read returns no more bytes.
			for (int n; (n = input.read(buffer)) > 0;) {
				output.write(buffer, 0, n);
			}
			input.close();
			JSONObject provinceObject = new JSONObject(output.toString("UTF-8"));
			// The array is sized from the object's key count, so the keys iterator fills every
			// slot.
			provinces = new String[provinceObject.length()];
			Iterator<String> provinceKeys = provinceObject.keys();
			for (int i = 0; provinceKeys.hasNext(); i++) {
				provinces[i] = provinceKeys.next();
				JSONObject cityObject = provinceObject.getJSONObject(provinces[i]);
				String[] cities = new String[cityObject.length()];
				Iterator<String> cityKeys = cityObject.keys();
				for (int j = 0; cityKeys.hasNext(); j++) {
					cities[j] = cityKeys.next();
					JSONArray districtArray = cityObject.getJSONArray(cities[j]);
					String[] districts = new String[districtArray.length()];
					for (int k = 0; k < districtArray.length(); k++) {
						districts[k] = districtArray.getString(k);
					}
					// Districts are keyed by city name alone, so a city name used in two provinces
					// keeps only the district list stored last.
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
	}
}
