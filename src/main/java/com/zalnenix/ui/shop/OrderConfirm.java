/*
 * Runs the order confirmation screen. It lists the cart items passed in the launching intent and
 * loads the user's saved addresses. Whenever the address or coupon changes, it asks the server for
 * the payable amount and postage. On confirm it submits the order and passes the reply to the
 * Alipay or WeChat Pay SDK. Every server call goes through ShopTask with a request code, and
 * replies arrive in onPreExecute/onPostExecute, which switch on that code. The address fields,
 * couponId/couponValue and payAmount are shared state: address and coupon results write them, the
 * postage request reads them, and the confirm click sends them.
 */
package com.zalnenix.ui.shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.alipay.AlipayUtil;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.ShopTask;
import com.zalnenix.pojo.AlipayInfo;
import com.zalnenix.pojo.CartOrderInfo;
import com.zalnenix.pojo.WXInfo;
import com.zalnenix.pojo.mine.AddressInfo;
import com.zalnenix.pojo.mine.Coupon;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.ui.mine.MyAddress;
import com.zalnenix.ui.mine.MyCoupon;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.wxpay.WXPayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: OrderConfirm.java
 * 
 * @description 确认订单页面
 */
public class OrderConfirm extends ChildActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AsyncCallback {
	
	private ScrollView scrollView;
	/** 收货地址部分 */
	private LinearLayout addressLayout, noAddressLayout, goodsContainer;
	private Button addAddressButton, useCouponButton, selectAddressButton;
	private RadioGroup payTypeGroup;
	private RadioButton alipayRadio, weixinRadio;
	private Button confirmButton;
	private TextView userNameView, userPhoneView, userAddressView;
	private EditText remarkEdit;
	/** 订单信息部分 */
	private TextView orderNumView, payPriceView, savePriceView, postageView, couponPriceView;
	Context context = this;
	
	/**
	 * Filled from the address reply; onDestroy clears it and sets it to null, and onPostExecute
	 * treats null as a sign the screen has closed.
	 */
	private ArrayList<AddressInfo> addressList = new ArrayList<AddressInfo>();
	private AddressInfo defaultAddress;
	/**
	 * couponValue holds the coupon amount without its unit, starting at "0" so the savings sum in
	 * the postage result can always parse it.
	 */
	private String allPrice = "", savePrice = "", couponValue = "0";
	/**
	 * Comma-joined item ids and goods codes, built in loadIntentData; they stay null unless the
	 * intent carried at least one item.
	 */
	private StringBuffer goodsIds = null, goodsCodes = null;
	/**
	 * goodsPrice is set once, from the first successful postage reply, and passed to the coupon
	 * screen as "price".
	 */
	private String couponId = "", goodsPrice = "";
	/**
	 * payAmount starts as the "allprice" extra and is replaced by the server's payamount after
	 * each postage reply; the recipient fields hold the currently chosen address.
	 */
	private String payAmount = "", recipProvince = "", recipCity = "", recipArea = "",
			detailedAddress = "", recipients = "", recipientsPhone = "", postcode = "";
	private String credits = "", clientRemark = "";
	private BigDecimal totalPrice = null;
	/**
	 * Compared by exact text in onClick; onCheckedChanged switches it between "Alipay" and
	 * "WeChat".
	 */
	private String payType = "Alipay"; // WeChat
	/**
	 * Used both as the startActivityForResult request code and as the "type" extra sent to the
	 * picker screen.
	 */
	public final int REQUEST_ADDRESS = 1001;
	public final int REQUEST_COUPON = 1002;
	/** 支付 */
	Handler handler = new AlipayResultHandler(this);
	
	/** 微信支付 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	ProgressDialog progressDialog;
	Map<String,String> prepayResult;
	PayReq payReq;
	/**
	 * Set to false when an order request is sent so a second tap cannot submit another order; the
	 * empty-reply path and the order parse failures set it back.
	 */
	private boolean canPay=true;
	
	/**
	 * Creates the reusable PayReq and a non-cancelable progress dialog, and registers the app id
	 * with the WeChat API; onCreate runs it before any server task so the dialog exists when task
	 * callbacks arrive.
	 */
	private void initPay() {
		payReq = new PayReq();
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 调起支付宝
	 */
	private void startAlipay(AlipayInfo alipayinfo) {
		// Builds the pay string as order info, then &sign="…" with the URL-encoded signature, then
		// the sign type. If UTF-8 encoding throws, the raw signature is used. The payment itself
		// runs on a new thread rather than the UI thread.
		String orderInfo = AlipayUtil.getOrderInfo(alipayinfo);
		String sign = AlipayUtil.sign(orderInfo);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
		AlipayPayTask mAlipayTask = new AlipayPayTask(this, payInfo);
		Thread payThread = new Thread(mAlipayTask);
		payThread.start();
	}

	/**
	 * 获取邮费
	 * 
	 * @param couponPrice
	 * @param couponId
	 */
	private void loadPostage(String couponPrice, String couponId) {
		// Nothing is sent when there are no item ids. The address fields are read at call time, so
		// callers update them first. couponPrice is the display amount with unit, for example
		// "10元", or "" for no coupon.
		if (!"".equals(goodsIds.toString())) {
			new ShopTask(context, this, 16391).execute(goodsIds.toString(),
					recipProvince, recipCity, recipArea, detailedAddress, couponPrice, couponId);
		}
	}

	/**
	 * 获取具体对象的id
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.mScroll);
		addressLayout = (LinearLayout) findViewById(R.id.layout_address);
		noAddressLayout = (LinearLayout) findViewById(R.id.layout_noaddress);
		addAddressButton = (Button) findViewById(R.id.btn_address_add);
		useCouponButton = (Button) findViewById(R.id.btn_use_coupon);
		selectAddressButton = (Button) findViewById(R.id.select_address);
		couponPriceView = (TextView) findViewById(R.id.coupon_price);

		payTypeGroup = (RadioGroup) findViewById(R.id.pay_type);
		// The listener is registered before alipayRadio is checked, so the setChecked call fires
		// onCheckedChanged and payType starts as "Alipay".
		payTypeGroup.setOnCheckedChangeListener(this);
		alipayRadio = (RadioButton) findViewById(R.id.pay_alipay);
		alipayRadio.setChecked(true);
		weixinRadio = (RadioButton) findViewById(R.id.pay_weixin);

		goodsContainer = (LinearLayout) findViewById(R.id.lv);
		remarkEdit = (EditText) findViewById(R.id.edit_remark);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		orderNumView = (TextView) findViewById(R.id.order_num_all);
		payPriceView = (TextView) findViewById(R.id.order_price_all);
		savePriceView = (TextView) findViewById(R.id.order_price_save);
		postageView = (TextView) findViewById(R.id.order_price_post);

		addAddressButton.setOnClickListener(this);
		useCouponButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		remarkEdit.setOnClickListener(this);
		selectAddressButton.setOnClickListener(this);

		userNameView = (TextView) findViewById(R.id.user_name);
		userPhoneView = (TextView) findViewById(R.id.user_phone);
		userAddressView = (TextView) findViewById(R.id.user_address);
	}

	/**
	 * 获取传入商品的信息
	 */
	private void loadIntentData() {
		// The totals from the cart screen are shown as they are until the first postage reply
		// overwrites them.
		Intent i = getIntent();
		ArrayList<CartOrderInfo> cartInfo = i.getParcelableArrayListExtra("confirm_data");
		allPrice = i.getStringExtra("allprice");
		savePrice = i.getStringExtra("saveprice");
		payPriceView.setText(allPrice);
		savePriceView.setText(savePrice);
		payAmount = allPrice;
		if (cartInfo != null && cartInfo.size() > 0) {
			int size = cartInfo.size();
			goodsIds = new StringBuffer("");
			goodsCodes = new StringBuffer("");
			totalPrice = new BigDecimal(0);
			orderNumView.setText(String.valueOf(size));
			for (int j = 0; j < size; j++) {
				View view = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_confirm_item, null);
				ImageView iv = (ImageView) view.findViewById(R.id.img_order);
				TextView tv_name = (TextView) view.findViewById(R.id.goods_name);
				TextView tv_size = (TextView) view.findViewById(R.id.goods_type);
				TextView tv_price = (TextView) view.findViewById(R.id.new_price);
				TextView old_price = (TextView) view.findViewById(R.id.old_price);
				// Marks the original price with a strike-through so it reads as the pre-discount
				// price.
				old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				TextView tv_cast_num = (TextView) view.findViewById(R.id.cast_num);

				ImageLoader.getInstance().displayImage(cartInfo.get(j).getPhotoaddress(), iv, displayOptions);

				tv_name.setText(cartInfo.get(j).getGoodsname());
				tv_size.setText(cartInfo.get(j).getStylename());

				// Unit price and quantity arrive as strings and are parsed as BigDecimal to avoid
				// float rounding; for example, 9.90 × 2 plus 5 × 1 gives a totalPrice of 24.80.
				BigDecimal price = new BigDecimal(cartInfo.get(j).getUnitprice());
				BigDecimal castNum = new BigDecimal(cartInfo.get(j).getQty());
				totalPrice = totalPrice.add(price.multiply(castNum));

				tv_price.setText("¥" + cartInfo.get(j).getUnitprice());
				old_price.setText("¥" + cartInfo.get(j).getOriginalprice());
				tv_cast_num.setText("x" + cartInfo.get(j).getQty());

				// Each id and code gets a trailing comma, and the last comma is removed after the
				// loop.
				goodsIds.append(cartInfo.get(j).getId()).append(",");
				goodsCodes.append(cartInfo.get(j).getGoodscode()).append(",");
				goodsContainer.addView(view);
			}
			// For ids 12 and 15 the buffer holds "12,15," and becomes "12,15".
			if (goodsIds.length() > 0) {
				goodsIds.deleteCharAt(goodsIds.length() - 1);
			}
			if (goodsCodes.length() > 0) {
				goodsCodes.deleteCharAt(goodsCodes.length() - 1);
			}
		}
	}

	/**
	 * 获取默认收货地址
	 */
	private void loadDefaultAddress() {
		// Code 4113 loads the address list; onPreExecute and onPostExecute skip the progress
		// dialog for this code, so the load runs without blocking the screen.
		new ShopTask(context, this, 4113).execute();
	}

	/** 商品售完提示框 */
	final void showSoldOutDialog() {
		// Non-cancelable, so the user must press the button; it is also shown whenever a payment
		// reply cannot be used.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("系统提示");
		builder.setMessage("抱歉，商品已售完");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new CancelDialogListener(this));
		builder.create().show();
	}
	
	/** 发起微信支付 */
	final void sendWeChatPay() {
		// prepayResult must already hold the prepay reply, since prepay_id is read from it.
		if(progressDialog!=null){
			progressDialog.setMessage("正在请求支付...");
		}
		payReq.appId = "YOUR_WECHAT_APP_ID";
		payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = WXPayUtil.genNonceStr();
		payReq.timeStamp =String.valueOf(WXPayUtil.genTimeStamp());
		
		// The signed parameters are added in ascending key order, and the signature is stored on
		// the same PayReq that is sent.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = WXPayUtil.genAppSign(signParams);
		if(payReq!=null){
			launchWeChat();
		}else{
			showSoldOutDialog();
		}
	}
	/** 跳转微信支付 */
	private void launchWeChat(){
		// The progress dialog closes as soon as the request is handed to WeChat, not when payment
		// finishes.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(payReq);
		if(progressDialog!=null){
			progressDialog.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker leaves address and coupon state unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ADDRESS) {
				AddressInfo addInfo = data.getExtras().getParcelable("info");
				userNameView.setText(addInfo.getRecipients());
				userPhoneView.setText("电话：" + addInfo.getRecipientsphone());
				userAddressView.setText("地址：" + addInfo.getDetailedaddress());

				// The chosen address replaces all shipping fields, and postage is then recomputed
				// with the coupon already chosen; for a couponValue of "10" the coupon price is
				// sent as "10元".
				recipProvince = addInfo.getRecip_provice();
				recipCity = addInfo.getRecip_city();
				recipArea = addInfo.getRecip_area();
				detailedAddress = addInfo.getDetailedaddress();
				recipients = addInfo.getRecipients();
				recipientsPhone = addInfo.getRecipientsphone();
				postcode = addInfo.getPostcode();
				
				noAddressLayout.setVisibility(View.GONE);
				addressLayout.setVisibility(View.VISIBLE);
				loadPostage("".equals(couponId) ? "" : couponValue + "元", couponId);
			}
			/*选择优惠券后返回*/
			if(requestCode == REQUEST_COUPON){
				Coupon coupon = data.getExtras().getParcelable("info");
				couponPriceView.setText("减"+coupon.getCouponseprice());
				
				// The unit is stripped so couponValue can be parsed as a number; "10元" becomes
				// "10".
				String value = coupon.getCouponseprice().replace("元", "");
				couponId = coupon.getUsercouponsID();
				couponValue = value;
				loadPostage(coupon.getCouponseprice(),coupon.getUsercouponsID());
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.pay_alipay:
			payType = "Alipay";
			break;
		case R.id.pay_weixin:
			payType = "WeChat";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_address_add:
		case R.id.select_address:
			Intent addressIntent = new Intent(this, MyAddress.class);
			addressIntent.putExtra("type", REQUEST_ADDRESS);
			startActivityForResult(addressIntent, REQUEST_ADDRESS);
			break;
		case R.id.btn_use_coupon:
			Intent couponIntent = new Intent(this,MyCoupon.class);
			couponIntent.putExtra("goods", goodsCodes.toString());
			couponIntent.putExtra("type", REQUEST_COUPON);
			couponIntent.putExtra("price", goodsPrice);
			startActivityForResult(couponIntent, REQUEST_COUPON);
			break;
		case R.id.btn_confirm:
			// Checks run in order: no order is pending, payAmount is neither empty nor the text
			// "null" and parses above zero, and every address field is set. Only then is the order
			// sent with the code for the chosen pay type.
			if(canPay){
				if (!"".equals(payAmount)&&!"null".equals(payAmount)) {//判断付款价格是否有效
					// A zero or negative amount falls through without any message.
					if(Float.parseFloat(payAmount)>0){
						if ("".equals(goodsIds.toString()) || "".equals(payAmount) || "".equals(recipProvince)
								|| "".equals(recipCity) || "".equals(recipArea) || "".equals(detailedAddress)
								|| "".equals(recipients) || "".equals(recipientsPhone) || "".equals(postcode)) {
							CommonUtils.getMyToast(context, "请设置您的收货地址");
							return;
						}
						/** 支付宝支付 */
						if (payType.equals("Alipay")) {
							// canPay is cleared before the request so repeated taps are rejected
							// while it is pending.
							canPay=false;
							new ShopTask(context, this, 16389).execute(goodsIds.toString(),
									couponId, payAmount, recipProvince, recipCity, recipArea, detailedAddress, recipients,
									recipientsPhone, postcode, credits, clientRemark);
						}
						/** 微信支付 */
						else if (payType.equals("WeChat")) {
							canPay=false;
			              new ShopTask(context, this, 16401).execute(goodsIds.toString(),
									couponId, payAmount, recipProvince, recipCity, recipArea, detailedAddress, recipients,
									recipientsPhone, postcode, credits, clientRemark);
						}
					}
				}else{
					CommonUtils.getMyToast(context, "网络繁忙，请稍后尝试支付");
				}
			}else{
				CommonUtils.getMyToast(context, "网络繁忙，请稍后尝试支付");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initPay creates the dialog that task callbacks use, and
		// loadIntentData builds goodsIds before loadPostage reads it.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_shop_orderconfirm);
		// title
		initTitleBar(R.string.order_confirm);
		showTitle(false, true, false, false, false);
		// pay
		initPay();
		
		bindViews();

		loadIntentData();

		loadDefaultAddress();

		// This first postage request goes out with whatever address fields are set at that point;
		// the address reply calls loadPostage again once an address is chosen.
		loadPostage("", "");
	}

	@Override
	protected void onDestroy() {
		// Setting the list to null tells a late address reply to stop before it touches the views.
		if (addressList != null) {
			addressList.clear();
			addressList = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPreExecute(int what) {
		// Every request except the address load blocks the screen with the progress dialog.
		if (progressDialog != null) {
			if (what != 4113) {
				progressDialog.show();
			}
		}
	}

	@Override
	public void onPostExecute(int what, String resultJson) {
		if (progressDialog != null) {
			if (what != 4113) {
				progressDialog.cancel();
			}
		}
		CommonUtils.showLogs(resultJson);
		// An empty reply ends handling here; only the two order codes set canPay back to true, and
		// other codes leave it as it was.
		if ("".equals(resultJson)) {
			// an order request that got no reply may be sent again
			canPay = canPay || what == 16389 || what == 16401;
			return;
		}
		switch (what) {
		case 4113:
			if (addressList == null) {
				break; // the screen is gone
			}
			try {
				JSONObject obj = new JSONObject(resultJson);
				String resultsJson = obj.getString("Results");
				JSONArray jsonArray = new JSONArray(resultsJson);
				int length = jsonArray.length();
				// With no saved addresses the "add address" layout is shown, and postage is not
				// requested.
				if(jsonArray == null || length <= 0){
					noAddressLayout.setVisibility(View.VISIBLE);
					addressLayout.setVisibility(View.GONE);
					return;
				}
				for (int i = 0; i < length; i++) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					// Entries flagged "是" become defaultAddress; if several carry the flag, the
					// last one wins. Every entry is added to addressList either way.
					if ("是".equals(jObj.getString("isdefault"))) {
						defaultAddress = new AddressInfo();
						defaultAddress.setRecaddid(jObj.getString("recaddid"));
						defaultAddress.setRecip_provice(jObj.getString("recip_provice"));
						defaultAddress.setRecip_city(jObj.getString("recip_city"));
						defaultAddress.setRecip_area(jObj.getString("recip_area"));
						defaultAddress.setDetailedaddress(jObj.getString("detailedaddress"));
						defaultAddress.setPostcode(jObj.getString("postcode"));
						defaultAddress.setRecipients(jObj.getString("recipients"));
						defaultAddress.setRecipientsphone(jObj.getString("recipientsphone"));
						addressList.add(defaultAddress);
					} else {
						AddressInfo address = new AddressInfo();
						address.setRecaddid(jObj.getString("recaddid"));
						address.setRecip_provice(jObj.getString("recip_provice"));
						address.setRecip_city(jObj.getString("recip_city"));
						address.setRecip_area(jObj.getString("recip_area"));
						address.setDetailedaddress(jObj.getString("detailedaddress"));
						address.setPostcode(jObj.getString("postcode"));
						address.setRecipients(jObj.getString("recipients"));
						address.setRecipientsphone(jObj.getString("recipientsphone"));
						addressList.add(address);
					}
				}
				// With no flagged entry, the first address in the list is used.
				if (defaultAddress != null) {
					userNameView.setText(defaultAddress.getRecipients());
					userPhoneView.setText("电话：" + defaultAddress.getRecipientsphone());
					userAddressView.setText("地址：" + defaultAddress.getDetailedaddress());
					recipProvince = defaultAddress.getRecip_provice();
					recipCity = defaultAddress.getRecip_city();
					recipArea = defaultAddress.getRecip_area();
					detailedAddress = defaultAddress.getDetailedaddress();
					recipients = defaultAddress.getRecipients();
					recipientsPhone = defaultAddress.getRecipientsphone();
					postcode = defaultAddress.getPostcode();
				} else {
					userNameView.setText(addressList.get(0).getRecipients());
					userPhoneView.setText("电话：" + addressList.get(0).getRecipientsphone());
					userAddressView.setText("地址：" + addressList.get(0).getDetailedaddress());
					recipProvince = addressList.get(0).getRecip_provice();
					recipCity = addressList.get(0).getRecip_city();
					recipArea = addressList.get(0).getRecip_area();
					detailedAddress = addressList.get(0).getDetailedaddress();
					recipients = addressList.get(0).getRecipients();
					recipientsPhone = addressList.get(0).getRecipientsphone();
					postcode = addressList.get(0).getPostcode();
				}
				// Postage is recomputed for the new address, keeping any chosen coupon.
				loadPostage("".equals(couponId) ? "" : couponValue + "元", couponId);
			} catch (JSONException e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
			break;
		case 16391:
			try {
				JSONObject obj = new JSONObject(resultJson);
				String resultMessage = obj.getString("RstBoot");
				// Only the reply text "成功" counts as success; otherwise the server's RstMsg is
				// shown.
				if ("成功".equals(resultMessage)) {
					String resultsJson = obj.getString("Results");
					JSONObject settlement = new JSONObject(resultsJson);
					payAmount = settlement.getString("payamount");
					payPriceView.setText(settlement.getString("payamount"));
					postageView.setText(settlement.getString("paypostage"));
					// goodsPrice is the payable amount minus postage, computed once; for example,
					// payamount 108.00 and paypostage 8.00 give "100.0".
					if("".equals(goodsPrice)){
						goodsPrice = String.valueOf(Float.parseFloat(payAmount)-Float.parseFloat(settlement.getString("paypostage")));
					}
					// The shown saving is the cart saving plus the coupon value; for example,
					// savePrice "5" and couponValue "10" display "15.0".
					savePriceView.setText(String.valueOf(Float.parseFloat(savePrice)+Float.parseFloat(couponValue)));
				} else {
					String msg = obj.getString("RstMsg");
					CommonUtils.getMyToast(context, msg);
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
			break;
		case 16389:
			try {
				JSONObject response = new JSONObject(resultJson);
				String resultMessage = response.getString("RstBoot");
				if ("成功".equals(resultMessage)) {
					String resultsJson = response.getString("Results");
					try{
						// If the reply cannot be mapped to AlipayInfo or payment cannot start, the
						// sold-out dialog is shown.
						AlipayInfo alipayinfo = gson.fromJson(resultsJson, AlipayInfo.class);
						startAlipay(alipayinfo);
					} catch (Exception e) {
						showSoldOutDialog();
					}
				} else {
					String msg = response.getString("RstMsg");
					CommonUtils.getMyToast(context, msg);
					// A server refusal shows its message first and then the sold-out dialog.
					showSoldOutDialog();
				}
			} catch (Exception e) {
				// Only a reply that cannot be parsed at all sets canPay back to true here; the
				// success and refusal branches leave it false.
				canPay = true;
				CommonUtils.getMyToast(context, "系统维护中...");
			}
			break;
			case 16401:
				try {
					JSONObject object = new JSONObject(resultJson);
					String msg = object.getString("RstBoot");
					if ("成功".equals(msg)) {
						String resultsJson = object.getString("Results");
						try{
							WXInfo wxInfo = gson.fromJson(resultsJson, WXInfo.class);
							// The order code is stored in the shared AppConfig field, and
							// WxPrepayTask is then started with the reply.
							AppConfig.wxPayOrderCode = wxInfo.getOrdercode();
							new WxPrepayTask(this, wxInfo).execute();
						} catch (Exception e) {
							showSoldOutDialog();
						}
					} else {
						String rstMsg = object.getString("RstMsg");
						CommonUtils.getMyToast(context, rstMsg);
						showSoldOutDialog();
					}
				} catch (Exception e) {
					canPay = true;
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
		default:
			break;
		}

	}

	@Override
	public void onProgressUpdate(int what, int progress) {
		
	}

}
