/*
 * Shows a small menu activity with three entries: open FeedbackActivity, open a ChatActivity with
 * the fixed "support_account" userId, or open the phone dialer with a fixed number. Tapping the
 * outer layout, or any touch not consumed by a child view, closes it.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.easemob.chatuidemo.activity.ChatActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @description:弹窗
 * 
 */
public class MainTopRightDialog extends BaseVActivity {

	/**
	 * A shared Intent; the first entry only sets its class, while the other two entries replace it
	 * with a new Intent.
	 */
	private Intent intent = new Intent();

	@ViewInject(id = R.id.main_dialog_layout, click = "onClick")
	private LinearLayout layout;

	@ViewInject(id = R.id.llayout01, click = "onClick")
	private TextView layout01;

	@ViewInject(id = R.id.llayout02, click = "onClick")
	private TextView layout02;

	@ViewInject(id = R.id.llayout03, click = "onClick")
	private TextView layout03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives touches that no child view consumed, such as those outside the entries, and
		// closes the menu.
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_dialog_layout:
			finish();
			return;
		case R.id.llayout01:
			intent.setClass(this, FeedbackActivity.class);
			break;
		case R.id.llayout02:
			intent = new Intent(MainTopRightDialog.this, ChatActivity.class);
			intent.putExtra("userId", "support_account");
			break;
		// 打开电话拨号界面
		case R.id.llayout03:
			intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + "555-0100");
			intent.setData(data);
			break;
		// An unmatched id falls through and starts the current intent as it stands.
		default:
			break;
		}
		startActivity(intent);
	}
}
