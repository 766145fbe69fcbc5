// Stand-in for Tencent XG push's XGPushClickedResult: a notification click that opened a screen.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final String title;
	private final String content;
	private final String customContent;
	private final String activityName;

	XGPushClickedResult(String title, String content, String customContent, String activityName) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
		this.activityName = activityName;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public String getActivityName() {
		return activityName;
	}

	/** A click always opens a screen here. */
	public String getActionType() {
		return "open";
	}

	public String getNotificationActionType() {
		return "activity";
	}

	public long getMsgId() {
		return 0;
	}
}
