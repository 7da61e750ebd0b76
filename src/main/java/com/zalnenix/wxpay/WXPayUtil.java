package com.zalnenix.wxpay;

import android.util.Log;
import android.util.Xml;

import com.zalnenix.pojo.WXInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * WeChat pay helpers: the unifiedorder request XML, its reply's decoding, and the MD5 signs. The
 * merchant ids and API key are not part of the project: they stand here as placeholders, as the
 * app id does in OrderConfirm.
 */
public final class WXPayUtil {
	private static final String tag = "WXPayUtil";
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String MCH_ID = "YOUR_WECHAT_PARTNER_ID";
	private static final String API_KEY = "YOUR_WECHAT_API_KEY";
	private static final String NOTIFY_URL = "YOUR_WECHAT_NOTIFY_URL";
	private static final SecureRandom random = new SecureRandom();

	private WXPayUtil() {
	}

	/** 32 random hex digits. */
	public static String genNonceStr() {
		// 16 random bytes give 32 lower-case hex digits.
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return toHex(bytes);
	}

	/** Seconds since the epoch. */
	public static long genTimeStamp() {
		// Integer division drops the milliseconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * The sign of the pairs, taken in the order given (callers list them by name):
	 * MD5 of "k1=v1&k2=v2&...&key=API_KEY", upper-case hex.
	 */
	public static String genAppSign(List<NameValuePair> params) {
		StringBuilder text = new StringBuilder();
		// Values go in as given, unescaped, and in list order, so the order of the pairs changes
		// the sign.
		for (NameValuePair pair : params) {
			text.append(pair.getName()).append('=').append(pair.getValue()).append('&');
		}
		// The key always comes last, after the trailing '&' of the last pair.
		text.append("key=").append(API_KEY);
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return toHex(md5.digest(text.toString().getBytes("UTF-8"))).toUpperCase();
		} catch (Exception e) {
			// Every Java platform must support MD5 and UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The unifiedorder request for the order: body is the order name, out_trade_no the order code,
	 * total_fee the payable amount in fen, trade_type APP, then the sign.
	 */
	public static String genProductArgs(WXInfo info) {
		WXInfo.WXContent content = info.getPaycontent();
		// Moves the point two places and rounds half up, e.g. 19.9 becomes 1990.
		String totalFee = new BigDecimal(content.getPayablementamount()).movePointRight(2)
				.setScale(0, RoundingMode.HALF_UP).toPlainString();
		// Pairs are added in name order because genAppSign signs them in list order.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", APP_ID));
		params.add(new BasicNameValuePair("body", content.getOrdename()));
		params.add(new BasicNameValuePair("mch_id", MCH_ID));
		params.add(new BasicNameValuePair("nonce_str", genNonceStr()));
		params.add(new BasicNameValuePair("notify_url", NOTIFY_URL));
		params.add(new BasicNameValuePair("out_trade_no", info.getOrdercode()));
		params.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
		params.add(new BasicNameValuePair("total_fee", totalFee));
		params.add(new BasicNameValuePair("trade_type", "APP"));
		// Added last, so the sign is computed over the pairs above and never over itself.
		params.add(new BasicNameValuePair("sign", genAppSign(params)));

		StringBuilder xml = new StringBuilder("<xml>");
		for (NameValuePair pair : params) {
			// Values sit in CDATA, so characters such as & and < in the order name need no
			// escaping.
			xml.append('<').append(pair.getName()).append("><![CDATA[").append(pair.getValue())
					.append("]]></").append(pair.getName()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	/**
	 * The child elements of the reply's root as name to text, or null when the reply is not XML.
	 */
	public static Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> values = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The root element is depth 1, so only its direct children are read.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					String name = parser.getName();
					// nextText leaves the parser on the end tag; a repeated name keeps the last
					// value.
					values.put(name, parser.nextText());
				}
				event = parser.next();
			}
			return values;
		} catch (Exception e) {
			Log.w(tag, "not a WeChat pay reply", e);
			return null;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xf masks undo the sign extension of b >> 4; forDigit yields lower-case
			// digits.
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
