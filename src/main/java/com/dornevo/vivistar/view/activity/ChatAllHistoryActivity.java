/*
 * Lists the chat conversations with their unread counts and opens a chat on tap. onCreate only
 * builds the empty adapter; onResume reloads the conversations from the chat manager each time, so
 * counts that changed inside a chat show on return. The row index serves directly as the index
 * into conversations, which holds because the adapter is rebuilt from that same list in the same
 * order.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的消息: the chat conversations, each with its unread count. A tap opens the chat with that
 * peer; the list is read again on every return.
 */
public class ChatAllHistoryActivity extends BaseVActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.chat_history_list)
	private ListView listView;

	/**
	 * Starts empty and is replaced in onResume; onItemClick reads it by row position.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_all_history);
		mTitle.setText(R.string.chat_all_history_title);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.chat_history_empty));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		conversations = EMChatManager.getInstance().getAllConversations();
		adapter.clear();
		for (EMConversation conversation : conversations) {
			int unread = conversation.getUnreadMsgCount();
			// Example: peer "peer01" with 3 unread shows "peer01  (3)"; with none, just "peer01".
			adapter.add(conversation.getUserName() + (unread > 0 ? "  (" + unread + ")" : ""));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", conversations.get(position).getUserName());
		startActivity(intent);
	}
}
