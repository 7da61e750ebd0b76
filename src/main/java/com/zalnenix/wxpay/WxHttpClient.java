package com.zalnenix.wxpay;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a WeChat pay request body and returns the reply's bytes.
 */
public final class WxHttpClient {
	private static final String tag = "WxHttpClient";

	private WxHttpClient() {
	}

	/**
	 * POSTs the entity (UTF-8 XML) to the URL. Returns the reply body, or null when the request
	 * fails or the reply is not HTTP 200.
	 */
	public static byte[] httpPost(String url, String entity) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after 10 seconds.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Needed before getOutputStream, or no request body can be written.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			// Only HTTP 200 counts; any other status gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads to end of stream, keeping the whole reply in memory.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (Exception e) {
			// Every failure, whether URL, I/O or timeout, is logged and turned into null.
			Log.w(tag, "POST " + url + " failed", e);
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the early return for a non-200 reply.
				connection.disconnect();
			}
		}
	}
}
