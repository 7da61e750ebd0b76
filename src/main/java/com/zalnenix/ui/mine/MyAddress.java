/*
 * Lists the user's saved addresses and lets them add, edit or delete one. The list is reloaded
 * with an OrderTask tagged 4113 on every onResume, so returning from the add or edit screen shows
 * fresh data. The adapter gets this activity as its click listener. Its delete and modify buttons
 * therefore reach onClick, carrying a row position or an AddressInfo in their view tags. Deletion
 * asks for confirmation first. A reply tagged 4129 then removes the remembered row. Both replies
 * update the shared addresses list, which backs the adapter, and then toggle the empty view.
 */
package com.zalnenix.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.AddressAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.AddressInfo;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的地址
 */
public class MyAddress extends ChildActivity implements OnClickListener,
		AsyncCallback {

	/**
	 * The field is static, so it is shared by every instance. readType overwrites it on each
	 * create, with -1 when the intent has no "type" extra.
	 */
	static int selectType = -1;
	private AddressAdapter adapter;
	private TextView selectHint;
	private ListView listAddress;
	private Button btnAdd;
	private LinearLayout nocontent;

	Context context = this;
	ArrayList<AddressInfo> addresses = new ArrayList<AddressInfo>();

	/**
	 * Holds the position of the row whose delete button was tapped last. The 4129 reply uses it to
	 * remove that row. -1 means no row has been chosen.
	 */
	private int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_address);
		initTitleBar(R.string.myaddress);
		showTitle(false, true, false, false, false);
		bindViews();
		readType();
	}

	private void bindViews() {
		nocontent = (LinearLayout) findViewById(R.id.nocontent);
		btnAdd = (Button) findViewById(R.id.btn_add_address);
		selectHint = (TextView) findViewById(R.id.txt_select);
		btnAdd.setOnClickListener(this);
		listAddress = (ListView) findViewById(R.id.list_address);
		listAddress.setOnItemClickListener(new MyAddressItemClickListener(this));
		// The adapter and this activity share the same list object, so changing addresses and
		// calling notifyDataSetChanged redraws the rows.
		adapter = new AddressAdapter(context, addresses, this);
		listAddress.setAdapter(adapter);
	}

	private void readType() {
		selectType = getIntent().getIntExtra("type", -1);
	}

	private void loadAddresses() {
		new OrderTask(context, this, 4113).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add_address:
			startActivity(new Intent(this, AddAddress.class));
			break;
		case R.id.btn_del:
			// A delete button must carry its row position as an Integer tag, which also indexes
			// addresses.
			selectedIndex = (Integer) view.getTag();
			AddressInfo info = addresses.get(selectedIndex);
			// The id is final so that it can be handed to the confirm listener, which runs after
			// the dialog is answered.
			final String recaddid = info.getRecaddid();
			AlertDialog.Builder builder = new AlertDialog.Builder(context,
					AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("确定删除该地址吗？");
			builder.setPositiveButton("确定",
					new MyAddressConfirmListener(this, recaddid));
			builder.setNegativeButton("取消", new MyAddressCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case R.id.btn_modify:
			// A modify button carries the whole AddressInfo, which ModifyAddress reads back from
			// the "info" extra.
			AddressInfo address = (AddressInfo) view.getTag();
			Intent intent = new Intent(this, ModifyAddress.class);
			intent.putExtra("info", address);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the list reloads here, changes made on the add or modify screens show up on
		// return.
		loadAddresses();
	}

	@Override
	protected void onDestroy() {
		// The list is cleared and released when the screen is destroyed. A later reply finds
		// addresses null and is dropped.
		if (addresses != null) {
			addresses.clear();
			addresses = null;
		}
		super.onDestroy();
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
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(data);
		// addresses is null after onDestroy, so a reply that arrives late is ignored.
		if (!"".equals(data) && addresses != null) {
			switch (task) {
			// 我的地址
			case 4113:
				try {
					JSONObject resultJson = new JSONObject(data);
					// Results is read as text and then parsed again as a JSON array.
					String results = resultJson.getString("Results");
					// Old rows are cleared before parsing. If the reply holds an empty array, the
					// list stays empty and the empty view appears.
					if (addresses.size() > 0) {
						addresses.clear();
						adapter.notifyDataSetChanged();
					}
					JSONArray addressArray = new JSONArray(results);
					int length = addressArray.length();
					if (length > 0) {
						// 选择地址
						if (selectType == 1001) {
							selectHint.setVisibility(View.VISIBLE);
						}

						for (int i = 0; i < length; i++) {
							JSONObject object = addressArray.getJSONObject(i);
							AddressInfo info = new AddressInfo();
							// Each key is required. A missing one throws JSONException, which
							// stops the loop and shows the maintenance toast.
							info.setRecaddid(object.getString("recaddid"));
							info.setRecipients(object.getString("recipients"));
							info.setRecipientsphone(object
									.getString("recipientsphone"));
							info.setDetailedaddress(object
									.getString("detailedaddress"));
							info.setPostcode(object.getString("postcode"));
							info.setRecip_provice(object
									.getString("recip_provice"));
							info.setRecip_city(object.getString("recip_city"));
							info.setRecip_area(object.getString("recip_area"));
							info.setIsdefault(object.getString("isdefault"));

							addresses.add(info);
						}

						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			// 删除地址结果
			case 4129:
				try {
					JSONObject resultJson = new JSONObject(data);
					if ("成功".equals(resultJson.getString("RstBoot"))) {
						CommonUtils.getMyToast(context, "删除成功");

						// Only the row remembered from the last delete tap is removed. If that
						// index was never set, the list is just redrawn.
						if (selectedIndex != -1) {
							addresses.remove(selectedIndex);
						}

						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			}
			// 无地址时显示空视图
			if (addresses.size() == 0) {
				nocontent.setVisibility(View.VISIBLE);
			} else {
				nocontent.setVisibility(View.GONE);
			}
		}

	}

}
