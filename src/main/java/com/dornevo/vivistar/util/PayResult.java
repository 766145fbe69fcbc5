/*
 * Extracts only the resultStatus value from a payment result string; it stays null when the key is
 * absent, and without a closing brace the rest of the text is taken.
 */
package com.dornevo.vivistar.util;

/**
 * 支付宝支付结果，形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start >= 0) {
			start += key.length();
			int end = rawResult.indexOf('}', start);
			resultStatus = end >= 0 ? rawResult.substring(start, end) : rawResult.substring(start);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
