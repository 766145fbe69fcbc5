/*
 * Shows the user agreement screen, loading the user_protocol layout and setting the action bar
 * title to 用户协议.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.easemob.chatuidemo.activity.BaseActivity;

public class UserProtocolActivity extends BaseActivity{
	
	private TextView mUserProtocolTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_protocol);
		mUserProtocolTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mUserProtocolTitle.setText("用户协议");
	}

}
