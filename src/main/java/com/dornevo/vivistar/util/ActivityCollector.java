/*
 * Keeps a static list of activities so they can all be closed together; callers add and remove
 * them, and finishAll calls finish on each one not already finishing, looping over a copy so the
 * list may change meanwhile.
 */
package com.dornevo.vivistar.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有打开的界面，可一次全部关闭
 */
public class ActivityCollector {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
