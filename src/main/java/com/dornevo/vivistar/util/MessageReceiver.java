/*
 * Handles callbacks from the XG push SDK, and only the notification-shown callback does anything.
 * When a shown notification's content contains one of a fixed set of phrases, it sends a broadcast
 * with action Const.ACTION and the extra "data" set to "yes". Every other callback is left empty.
 */
package com.dornevo.vivistar.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {

	}

	@Override
	public void onNotifactionClickedResult(Context arg0,
			XGPushClickedResult arg1) {

	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		// A null context or result ends the callback without sending a broadcast.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		String customContent = notifiShowedRlt.getContent();
		// Null or empty content sends nothing.
		if (customContent != null && customContent.length() != 0) {
			Intent intent = new Intent();
			intent.setAction(Const.ACTION);
			intent.putExtra("data", "yes");
			// Every branch sends the same intent, and the chain stops at the first phrase found,
			// so one notification produces at most one broadcast. Content that matches none of the
			// phrases sends none.
			if (customContent.contains("快去确认")) {
				context.sendBroadcast(intent);
			} else if (customContent.contains("尽快付款")) {
				context.sendBroadcast(intent);
			} else if (customContent.contains("合理安排时间")) {
				context.sendBroadcast(intent);
			} else if (customContent.contains("违约金")) {
				context.sendBroadcast(intent);
			} else if (customContent.contains("申请对")) {
				context.sendBroadcast(intent);
			} else if (customContent.contains("买家已经确认")) {
				context.sendBroadcast(intent);
			}else if (customContent.contains("退款将在7个工作日内完成")) {
				context.sendBroadcast(intent);
			}
		}

	}

	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {

	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {

	}

	@Override
	public void onTextMessage(Context arg0, XGPushTextMessage arg1) {

	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {

	}
}
