// Stand-in for the Easemob chat UI kit's DemoHXSDKHelper: the chat session state and the stack of
// open screens, in memory (no chat cloud here).
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

public class DemoHXSDKHelper {
	private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static DemoHXSDKHelper getInstance() {
		return INSTANCE;
	}

	/** True while a chat user is logged in. */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(0, activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activities.remove(activity);
	}
}
