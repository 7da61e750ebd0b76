/*
 * Shows an order passed in through the Intent and lets the user pay for it with Alipay or WeChat.
 * onCreate sets up the payment objects, binds the views, then fills the screen from the "order"
 * and "goods" extras, summing each line's new price times quantity into totalAmount. The confirm
 * button sends the order code and the chosen pay type to an OrderTask of type 4144, and canSubmit
 * blocks further presses until onPostExecute runs. A successful reply is parsed into AlipayInfo
 * and paid on a separate thread, or parsed into WXInfo and handed to MineWxPrepayTask.
 */
package com.zalnenix.ui.shop;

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
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.AlipayInfo;
import com.zalnenix.pojo.WXInfo;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.ui.ChildActivity;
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
import org.json.JSONObject;

/**
 * 提交订单
 * 
 */
public class OrderConfirmMine extends ChildActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AsyncCallback {

	// 数据层
	private OrderDetail orderDetail;
	/**
	 * Read from the "goods" extra; when the extra is absent this is null and no item rows are
	 * built.
	 */
	private ArrayList<OrderGoods> goodsList;

	// 界面元素
	private TextView nameView;
	private TextView phoneView;
	private TextView addressView;

	private LinearLayout goodsContainer;
	private ScrollView scrollView;

	private TextView orderNumView;
	private TextView priceAllView;
	private TextView postPriceView;
	private TextView remarkView;

	private Button confirmButton;
	private RadioGroup payTypeGroup;
	private RadioButton alipayButton;
	private RadioButton weixinButton;

	Context context = this;

	// 订单数据
	private String receiverName = "";
	private String receiverPhone = "";
	private String receiverAddress = "";
	private String orderCode = "";
	private String payAmount = "";
	private String logisticFee = "";
	private String goodsTotal = "";
	private String orderTime = "";
	private String remarkText = "";
	private String payStatus = "";
	private String invoiceTitle = "";
	private String couponCode = "";

	/**
	 * Stays null until showOrderData finds at least one goods entry; it then holds the sum of
	 * newprice times qty over all entries, e.g. 2 x 12.50 plus 1 x 3 gives 28.00.
	 */
	private BigDecimal totalAmount = null;

	/**
	 * Holds "Alipay" or "WeChat"; onPostExecute takes the Alipay path only for "Alipay" and the
	 * WeChat path for anything else.
	 */
	private String payType = "Alipay";
	/**
	 * Cleared when a pay request is sent and set again in onPostExecute, so a second tap while a
	 * request is pending shows a busy toast instead of starting another OrderTask.
	 */
	private boolean canSubmit = true;

	/*********** 微信支付 支付宝支付 start **************/
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * buildWxPayRequest reads its prepay_id entry, so this map must be set before that method is
	 * called.
	 */
	Map<String, String> prepayResult;
	PayReq payReq;
	ProgressDialog progressDialog;
	Handler handler = new MinePayResultHandler(this);

	/**
	 * Called from onCreate before bindViews; creates the reusable PayReq and a progress dialog
	 * that the task callbacks show and cancel and that the user cannot dismiss.
	 */
	private void initPayConfig() {
		payReq = new PayReq();
		wxApi.registerApp("YOUR_WX_APP_ID");
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Builds the order string from info, signs it, and URL-encodes the signature as UTF-8 before
	 * it is placed inside the quoted sign parameter.
	 */
	private void startAlipayPay(AlipayInfo info) {
		String orderInfo = AlipayUtil.getOrderInfo(info);
		CommonUtils.showLogs(orderInfo);
		String sign = AlipayUtil.sign(orderInfo);
		CommonUtils.showLogs(sign);

		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the unencoded signature is used in the pay string.
			e.printStackTrace();
		}
		// The pay string is the order info, then sign="<encoded signature>", then the sign-type
		// pair, joined by ampersands.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();
		AlipayMinePayTask minepayTask = new AlipayMinePayTask(this, payInfo);
		// AlipayMinePayTask runs on its own thread, not on the UI thread.
		Thread payThread = new Thread(minepayTask);
		payThread.start();
	}

	/**
	 * Fills payReq from prepayResult plus a fresh nonce and timestamp, signs those fields, and
	 * sends the request straight away.
	 */
	final void buildWxPayRequest() {
		if (progressDialog != null) {
			progressDialog.setMessage("正在请求支付...");
		}
		payReq.appId = "YOUR_WX_APP_ID";
		payReq.partnerId = "YOUR_WX_PARTNER_ID";
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = WXPayUtil.genNonceStr();
		payReq.timeStamp = String.valueOf(WXPayUtil.genTimeStamp());

		// The signed pairs are listed in ascending key order; reordering or renaming them changes
		// the input passed to genAppSign.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

		payReq.sign = WXPayUtil.genAppSign(signParams);
		sendWxPayRequest();
	}

	/**
	 * Registers the app again, then hands payReq to the WeChat SDK; the dialog is cancelled right
	 * after sending, not when payment finishes.
	 */
	private void sendWxPayRequest() {
		wxApi.registerApp("YOUR_WX_APP_ID");
		wxApi.sendReq(payReq);
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/*********** 微信支付 支付宝支付 end **************/

	private void bindViews() {
		// Must run after setContentView, and before showOrderData, which writes into these views.
		scrollView = (ScrollView) findViewById(R.id.mScroll);
		goodsContainer = (LinearLayout) findViewById(R.id.lv);
		payTypeGroup = (RadioGroup) findViewById(R.id.pay_type);
		payTypeGroup.setOnCheckedChangeListener(this);
		alipayButton = (RadioButton) findViewById(R.id.pay_alipay);
		// The listener is attached first, so this check fires onCheckedChanged and sets payType to
		// "Alipay".
		alipayButton.setChecked(true);
		weixinButton = (RadioButton) findViewById(R.id.pay_weixin);

		remarkView = (TextView) findViewById(R.id.edit_remark);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		orderNumView = (TextView) findViewById(R.id.order_num_all);
		priceAllView = (TextView) findViewById(R.id.order_price_all);
		postPriceView = (TextView) findViewById(R.id.order_price_post);

		nameView = (TextView) findViewById(R.id.user_name);
		phoneView = (TextView) findViewById(R.id.user_phone);
		addressView = (TextView) findViewById(R.id.user_address);

		confirmButton.setOnClickListener(this);
	}

	/**
	 * Requires the "order" extra, because orderDetail is read without a null check.
	 */
	private void showOrderData() {
		Intent it = getIntent();
		orderDetail = it.getParcelableExtra("order");
		goodsList = it.getParcelableArrayListExtra("goods");

		priceAllView.setText(orderDetail.getPaymentamount());

		postPriceView.setText(orderDetail.getLogisticfee());

		phoneView.setText("电话：" + orderDetail.getPhone());
		addressView.setText("地址：" + orderDetail.getReceiveaddress());
		nameView.setText(orderDetail.getRecipient());

		// An empty or absent goods list leaves the container empty, the count text unchanged and
		// totalAmount null.
		if (this.goodsList != null && goodsList.size() > 0) {
			int qty_goods = goodsList.size();
			totalAmount = new BigDecimal(0);
			orderNumView.setText(String.valueOf(qty_goods));
			for (int i = 0; i < qty_goods; i++) {
				View confirm_item = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_confirm_item, null);
				ImageView order_image = (ImageView) confirm_item.findViewById(R.id.img_order);
				TextView sub_order_name = (TextView) confirm_item.findViewById(R.id.goods_name);
				TextView sub_order_type = (TextView) confirm_item.findViewById(R.id.goods_type);

				TextView order_price = (TextView) confirm_item.findViewById(R.id.new_price);
				TextView order_pre_price = (TextView) confirm_item.findViewById(R.id.old_price);
				// Strikes through the original price text.
				order_pre_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

				TextView order_cast_num = (TextView) confirm_item.findViewById(R.id.cast_num);

				ImageLoader.getInstance().displayImage(goodsList.get(i).getPhotoaddress(), order_image, displayOptions);
				sub_order_name.setText(goodsList.get(i).getGoodsname());
				sub_order_type.setText(goodsList.get(i).getStylename());

				// The line total is newprice times qty added to totalAmount; for example, price
				// 9.90 and qty 3 add 29.70.
				BigDecimal newPrice = new BigDecimal(goodsList.get(i).getNewprice());
				BigDecimal goodsCount = new BigDecimal(goodsList.get(i).getQty());
				totalAmount = totalAmount.add(newPrice.multiply(goodsCount));
				order_price.setText("¥" + goodsList.get(i).getNewprice());
				order_pre_price.setText("¥" + goodsList.get(i).getOriginalprice());
				order_cast_num.setText("x" + goodsList.get(i).getQty());

				goodsContainer.addView(confirm_item);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown id leaves payType unchanged.
		switch (checkedId) {
		case R.id.pay_alipay:
			payType = "Alipay";
			break;

		case R.id.pay_weixin:
			payType = "WeChat";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is handled. Both pay types start the same task; the difference
		// is made when the reply is parsed.
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (canSubmit) {
				// 发起订单支付
				if (!"".equals(orderDetail.getOrdercode())) {
					canSubmit = false;
					if (payType.equals("Alipay")) {
						new OrderTask(context, this, 4144).execute(orderDetail.getOrdercode(),
								payType);

					} else if (payType.equals("WeChat")) {
						new OrderTask(context, this, 4144).execute(orderDetail.getOrdercode(),
								payType);
					}
				}
			} else {
				// Reached only while an earlier request is still waiting for onPostExecute.
				CommonUtils.getMyToast(context, "网络繁忙，请稍后尝试支付");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 键盘弹出时平移窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.a_mine_orderconfirm);
		initTitleBar(R.string.order_pay);
		showTitle(false, true, false, false, false);
		// initPayConfig must come first, because the task callbacks use the progress dialog it
		// creates.
		initPayConfig();

		bindViews();

		showOrderData();
	}

	@Override
	protected void onDestroy() {
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		// any reply lets the user pay again: a paid or cancelled Alipay payment closes the screen
		canSubmit = true;
		// An empty result skips parsing and shows no message.
		if (!"".equals(result)) {
			switch (taskType) {

			case 4144:
				try {
					JSONObject jo = new JSONObject(result);
					// Only a RstBoot equal to the success literal leads to payment; any other
					// value shows the server's RstMsg.
					if ("成功".equals(jo.getString("RstBoot"))) {

						String resultsJson = jo.getString("Results");

						if (payType.equals("Alipay")) {
							try {
								// Results is a JSON string nested inside the reply and is parsed
								// again with gson into the pay-specific type.
								AlipayInfo alipayInfo = gson.fromJson(resultsJson, AlipayInfo.class);

								startAlipayPay(alipayInfo);
							} catch (Exception e) {
								// Any failure while parsing or signing the Alipay request shows
								// this toast.
								CommonUtils.getMyToast(context, "签名失败...");
							}

						} else {
							try {

								WXInfo wxInfo = gson.fromJson(resultsJson, WXInfo.class);
								// Stored in the static AppConfig.wxPayOrderCode so the order code
								// is kept outside this activity's fields.
								AppConfig.wxPayOrderCode = wxInfo.getOrdercode();
								new MineWxPrepayTask(this, wxInfo).execute();
							} catch (Exception e) {
							}

						}
					} else {
						CommonUtils.getMyToast(context, jo.getString("RstMsg"));
					}
				} catch (Exception ex) {
					// Malformed JSON or a missing key in the reply ends here.
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPreExecute(int taskType) {
		// Shown for any task; onPostExecute cancels it.
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int percent) {

	}
}
