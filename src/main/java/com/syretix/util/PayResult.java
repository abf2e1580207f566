/*
 * Splits the raw payment result on ";" and keeps the resultStatus and result values, each cut from
 * between "key={" and the last "}" of its piece. For example,
 * "resultStatus={9000};memo={};result={ok}" gives "9000" and "ok", and an empty input leaves both
 * null.
 */
package com.syretix.util;

import android.text.TextUtils;

/**
 * @Description: 支付宝支付结果，格式 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}

		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			// Testing for "result=" stops the resultStatus piece, which also starts with "result",
			// from being read here.
			if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * @Description: 取出 key={value} 中的 value
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
