// Stand-in for ShareSDK's ShareSDK. There is no share cloud; OnekeyShare hands the text to the
// device's own share sheet, which needs no set-up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
