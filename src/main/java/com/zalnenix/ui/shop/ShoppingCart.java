/*
 * Shows the user's shopping cart, fetched by ShopTask 4115 each time the activity resumes, and
 * lets the user pick items to send to OrderConfirm. CartItemAdapter builds the rows and reports
 * changes back through the ItemChangeListener methods, which patch the visible rows in place and
 * cache the total and savings texts. onClick gathers the checked positions from the adapter's
 * static selection map into selectedItems, closes all activities and returns to the main page, or
 * opens a delete confirmation. A 4116 reply reports a delete and triggers a reload.
 */
package com.zalnenix.ui.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.CartItemAdapter;
import com.zalnenix.adapter.CartItemHolder;
import com.zalnenix.adapter.ItemChangeListener;
import com.zalnenix.app.AppContext;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.ShopTask;
import com.zalnenix.pojo.CartOrderInfo;
import com.zalnenix.pojo.shop.ShopCartResult;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.util.CommonUtils;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart extends ChildActivity implements View.OnClickListener, ItemChangeListener, AsyncCallback {

	private LinearLayout emptyView;
	private RelativeLayout cartContentView;

	private Button purchaseButton;
	private CheckBox selectAllBox;

	private TextView priceAllView;
	private TextView priceSaveView;

	private ListView cartListView;
	CartItemAdapter cartAdapter;
	/**
	 * Backs the adapter and is refilled on each 4115 reply; index i here matches key i in the
	 * adapter's selection map.
	 */
	ArrayList<CartOrderInfo> cartItems = new ArrayList<CartOrderInfo>();

	private Button clearCartButton;

	private Context context = this;

	/**
	 * Rebuilt on each purchase tap and passed on as the confirm_data extra.
	 */
	private ArrayList<CartOrderInfo> selectedItems = new ArrayList<CartOrderInfo>();

	// 缓存
	private String allPriceText = "";
	/**
	 * Both texts hold the last values from setPrice, are reset to empty in onResume, and go to
	 * OrderConfirm as allprice and saveprice.
	 */
	private String savePriceText = "";

	private void bindViews() {
		cartContentView = (RelativeLayout) findViewById(R.id.cart_content);
		emptyView = (LinearLayout) findViewById(R.id.cart_null);

		purchaseButton = (Button) findViewById(R.id.btn_purchase);
		clearCartButton = (Button) findViewById(R.id.btn_cart_null);

		purchaseButton.setOnClickListener(this);
		clearCartButton.setOnClickListener(this);

		cartListView = (ListView) findViewById(R.id.list_cart);
		selectAllBox = (CheckBox) findViewById(R.id.btn_select_all);
		selectAllBox.setOnCheckedChangeListener(new CartSelectAllListener(this));

		priceAllView = (TextView) findViewById(R.id.price_all);
		priceSaveView = (TextView) findViewById(R.id.price_save);
	}

	/**
	 * 动态修改某一行数量信息
	 * 
	 * @param qty
	 */
	private void setItemTextAt(String qty, int position) {
		// Only rows currently on screen are edited, since an off-screen row's view is rebuilt by
		// the adapter when it scrolls in; e.g. first 4 and position 6 edit child 2.
		int first = cartListView.getFirstVisiblePosition();
		int last = cartListView.getLastVisiblePosition();
		if (position >= first && position <= last) {
			View layout = cartListView.getChildAt(position - first);
			// Rows whose tag is not a CartItemHolder are left alone.
			if (layout.getTag() instanceof CartItemHolder) {
				CartItemHolder holder = (CartItemHolder) layout.getTag();
				holder.numText.setText(qty);
				holder.qtyText.setText("x" + qty);
			}
		}
	}

	/**
	 * 动态修改某一行单机 价格
	 * 
	 * @param price
	 */
	private void setItemPriceAt(String price, String oldPrice, String inventory, int position) {
		// Uses the same on-screen rule as setItemTextAt, updating the price, old price and
		// inventory texts.
		int first = cartListView.getFirstVisiblePosition();
		int last = cartListView.getLastVisiblePosition();
		if (position >= first && position <= last) {
			View layout = cartListView.getChildAt(position - first);
			if (layout.getTag() instanceof CartItemHolder) {
				CartItemHolder holder = (CartItemHolder) layout.getTag();
				holder.priceText.setText("¥" + price);
				holder.inventoryText.setText(inventory);
				holder.oldPriceText.setText("¥" + oldPrice);
			}
		}
	}

	private void loadCartItems() {
		// The reply arrives in onPostExecute with type 4115.
		new ShopTask(context, this, 4115).execute();
	}

	// 删除商品
	String deleteItemId = "";
	/**
	 * Stays -1 until a delete is requested.
	 */
	private int delPosition = -1;
	private Dialog confirmDialog = null;

	/**
	 * Only builds and shows the dialog; both button listeners get this activity.
	 */
	public void showDeleteDialog(Context context) {
		AlertDialog.Builder ab = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		ab.setMessage("确定删除该商品吗？");
		ab.setPositiveButton("确定", new ShopCartConfirmListener(this, context));
		ab.setNegativeButton("取消", new ShopCartCancelListener(this));
		ab.create().show();
	}

	/**
	 * 获取ListView对应位置的项View，可见项直接返回，不可见项由适配器重新生成
	 * 
	 * @param position
	 *            项目号
	 * @param listView
	 *            目标ListView
	 * @return 对应位置的View
	 */
	public View getViewByPosition(int position, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		// The last visible position comes from the child count: first 3 with 5 children gives 7.
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (position < firstListItemPosition || position > lastListItemPosition) {
			// Outside that range the adapter builds a fresh view with no recycled view; it is not
			// attached to the list, so edits to it do not appear on screen.
			return listView.getAdapter().getView(position, null, listView);
		} else {
			final int childIndex = position - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_purchase:
			// 提交订单
			// 添加商品至确认页面
			// 获取多选的选项值
			HashMap<Integer, Boolean> selected = CartItemAdapter.getIsSelected();

			int itemCounts = selected.size();
			if (itemCounts > 0) {
				if (selectedItems.size() > 0) {
					selectedItems.clear();
				}
				for (int i = 0; i < itemCounts; i++) {
					// Position i in the map is taken to be index i of cartItems.
					if (selected.get(i)) {
						selectedItems.add(cartItems.get(i));
					}
				}
			}

			if (selectedItems.size() > 0) {
				Intent it = new Intent(this, OrderConfirm.class);
				it.putParcelableArrayListExtra("confirm_data", selectedItems);
				it.putExtra("allprice", allPriceText);
				it.putExtra("saveprice", savePriceText);
				startActivity(it);
			} else {
				CommonUtils.getMyToast(context, "未选中任何商品");
			}
			break;

		case R.id.btn_cart_null:
			// 关闭所有页面后打开主页第 1 页
			AppContext.getActivityManager().removeAllActivity();
		
			Intent it2 = new Intent(this, MainActivity.class);
			it2.putExtra("page", 1);
			startActivity(it2);
			finish();
			break;
			
		// 删除某一条商品
		case R.id.order_del:
			// The tag has the form "itemId;position", so "A12;3" gives deleteItemId A12 and
			// delPosition 3; the part after the semicolon must parse as an integer.
			String orderTag = (String) v.getTag();
			String[] tags = TextUtils.split(orderTag, ";");
			deleteItemId = tags[0];
			delPosition = Integer.parseInt(tags[1]);
			showDeleteDialog(context);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_shop_shopcart);
		initTitleBar(R.string.shopcart);
		showTitle(false, true, false, false, false);
		// The cart is not loaded here, because onResume always follows onCreate and starts the
		// load.
		bindViews();
	}

	@Override
	protected void onDestroy() {
		if (cartItems != null) {
			cartItems.clear();
			cartItems = null;
		}
		if (selectedItems != null) {
			selectedItems.clear();
			selectedItems = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		// An empty result skips all handling.
		if (!"".equals(result)) {
			switch (taskType) {

			case 4115:
				try {
					// The whole reply is parsed into ShopCartResult, and the cart rows are in its
					// Results data set.
					ShopCartResult apiResult = gson.fromJson(result,ShopCartResult.class);
					
					ArrayList<CartOrderInfo> cartData = apiResult.getResults().getDataSet();
					
					if (cartData != null && cartData.size() > 0) {
						if (cartItems.size() > 0) {
							cartItems.clear();
						}
						cartContentView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						cartItems.addAll(cartData);
						// A new adapter is created on each reply instead of updating the old one.
						cartAdapter = new CartItemAdapter(context, cartItems, this, this, displayOptions);
						cartListView.setAdapter(cartAdapter);
						cartAdapter.notifyDataSetChanged();
					} else {
						// A null or empty data set shows the empty-cart view instead.
						cartContentView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}

				} catch (JsonParseException ex) {
					CommonUtils.getMyToast(context, "系统维护中...");
				} catch (Exception e) {
					// Any other failure, such as a null Results, shows the same toast.
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;

			case 4116:
				try {
					JSONObject jo = new JSONObject(result);
					if ("成功".equals(jo.getString("RstBoot"))) {
						// 因为删除了订单商品，重新读取数据
						this.onResume();
						CommonUtils.getMyToast(context, "删除成功");
					} else {
						CommonUtils.getMyToast(context, "删除失败");
					}
				} catch (JSONException ex) {
					CommonUtils.getMyToast(context, "删除失败");
				}
				break;

			}
		}
	}

	@Override
	public void onPreExecute(int taskType) {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int percent) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume reloads the cart and clears the cached totals, the shown totals and
		// select-all, so the totals read zero until the adapter reports new ones through setPrice.
		loadCartItems();

		allPriceText = "";
		savePriceText = "";

		priceAllView.setText("0");
		priceSaveView.setText("0");
		selectAllBox.setChecked(false);
	}

	@Override
	public void setItemPrice(String price, String oldPrice, String inventory, int position) {
		setItemPriceAt(price, oldPrice, inventory, position);
	}

	@Override
	public void setItemText(String qty, int position) {
		setItemTextAt(qty, position);
	}

	@Override
	public void setPrice(String allPrice, String savePrice) {
		priceAllView.setText(allPrice);
		priceSaveView.setText(savePrice);
		allPriceText = allPrice;
		savePriceText = savePrice;
	}

}
