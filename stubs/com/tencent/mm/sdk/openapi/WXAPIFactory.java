// Stand-in for the WeChat SDK's WXAPIFactory (billing). There is no WeChat app to pay with here, so
// the API answers unpaid: sendReq hands nothing over and returns false, and handleIntent finds no
// reply from WeChat in any intent, so no paid result ever reaches the app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public void registerApp(String appId) {
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
