// Stand-in for Alipay's PayTask (billing). There is no Alipay here, so every payment answers
// unpaid: resultStatus 4000 (payment failed), never the success code 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** the last order info handed over (what Alipay would have been asked to charge) */
	private static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		return "resultStatus={4000};memo={Alipay is not available};result={}";
	}
}
