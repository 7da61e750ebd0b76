package com.zalnenix.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of PayTask.pay, in the form resultStatus={9000};memo={...};result={...}.
 * A part that is missing stays null.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// The status stays text: 9000 is kept as the string "9000".
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that ends the part: the one followed by ";name={" or by
	 * the end of the text, so braces and semicolons inside a value are kept.
	 */
	private static String getValue(String rawResult, String key) {
		// Example: for resultStatus={9000};result={a;b={c}}, "result" yields a;b={c}. The lazy
		// match ends only at a } followed by ";name={" or the end, and DOTALL lets values span
		// lines.
		Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL)
				.matcher(rawResult);
		return matcher.find() ? matcher.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
