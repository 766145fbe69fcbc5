// Stand-in for Tencent XG push's XGPushManager. There is no push cloud: the bound account is kept
// in memory, and a screen counts as opened by a notification click when its intent carries
// EXTRA_CONTENT (with EXTRA_TITLE and EXTRA_CUSTOM_CONTENT); the click is handed out until the
// screen stops.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {
	public static final String EXTRA_TITLE = "xg_title";
	public static final String EXTRA_CONTENT = "xg_content";
	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	private static String account;

	/** Binds the device to an account; "*" unbinds it. */
	public static synchronized void registerPush(Context context, String account) {
		XGPushManager.account = "*".equals(account) ? null : account;
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CONTENT)) {
			return null;
		}
		return new XGPushClickedResult(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
				intent.getStringExtra(EXTRA_CUSTOM_CONTENT), activity.getClass().getName());
	}

	public static void onActivityStoped(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent != null) {
			intent.removeExtra(EXTRA_CONTENT);
		}
	}
}
