// Stand-in for Alipay's PayTask (billing). There is no Alipay here, so every payment answers
// unpaid: resultStatus 4000 (payment failed), never the success code 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={Alipay is not available};result={}";
	}
}
