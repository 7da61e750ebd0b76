package com.zalnenix.alipay;

import android.util.Base64;
import android.util.Log;

import com.zalnenix.pojo.AlipayInfo;
import com.zalnenix.pojo.WXInfo;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds the Alipay mobile payment order (key="value" pairs joined by "&"), signs it with RSA
 * (SHA1withRSA, Base64) and names the sign type. The merchant's partner id, seller account,
 * notify URL and RSA private key are not part of the project: they stand here as placeholders,
 * in the same form as the WeChat ids in OrderConfirm.
 */
public final class AlipayUtil {
	private static final String tag = "AlipayUtil";
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
	private static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";
	/** PKCS#8 private key, Base64. */
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

	/**
	 * No instances; only the static helpers are used.
	 */
	private AlipayUtil() {
	}

	/**
	 * The order: its code as out_trade_no, the order name as subject, the goods names as body and
	 * the payable amount (yuan) as total_fee.
	 */
	public static String getOrderInfo(AlipayInfo info) {
		// getPaycontent must not be null; its fields are read without checks.
		WXInfo.WXContent content = info.getPaycontent();
		// The signature covers this exact string, so the same text, unchanged and in this pair
		// order, must go out with it.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + info.getOrdercode() + "\""
				+ "&subject=\"" + content.getOrdename() + "\""
				+ "&body=\"" + content.getOrdergoodsname() + "\""
				+ "&total_fee=\"" + content.getPayablementamount() + "\""
				+ "&notify_url=\"" + NOTIFY_URL + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * The RSA signature of the content, Base64 without line breaks. An unusable key gives an empty
	 * signature, which Alipay refuses as unpaid.
	 */
	public static String sign(String content) {
		try {
			// The key is Base64-decoded, then parsed as PKCS#8; a failure at either step lands in
			// the catch.
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// Signed as UTF-8 bytes, matching _input_charset in the order text.
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.w(tag, "cannot sign the order", e);
			return "";
		}
	}

	public static String getSignType() {
		// Names RSA to match sign(), in the same key="value" form as the order pairs.
		return "sign_type=\"RSA\"";
	}
}
