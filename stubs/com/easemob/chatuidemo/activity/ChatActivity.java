// Stand-in for the Easemob chat UI kit's ChatActivity. There is no chat cloud: the screen opens the
// in-memory conversation with the peer named by the "userId" extra and shows that peer.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

public class ChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = getIntent().getStringExtra("userId");
		if (userId == null) {
			finish();
			return;
		}
		EMChatManager.getInstance().getConversation(userId).resetUnreadMsgCount();
		setTitle(userId);
		TextView peer = new TextView(this);
		peer.setGravity(Gravity.CENTER);
		peer.setText(userId);
		setContentView(peer);
	}
}
