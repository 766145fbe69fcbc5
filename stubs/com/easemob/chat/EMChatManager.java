// Stand-in for the Easemob chat SDK's EMChatManager. There is no chat cloud: the logged-in user
// and the conversations the app opens are kept in memory; no network.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Names the cloud would refuse are refused with the SDK's "illegal user name" code -1025. */
	public void createAccountOnServer(String user, String pwd) throws EaseMobException {
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
			throw new EaseMobException(-1025, "illegal user name");
		}
	}

	/** The app's own server has already checked the password, so any named user is accepted. */
	public void login(String user, String pwd, EMCallBack callBack) {
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
			callBack.onError(-1005, "invalid user or password");
			return;
		}
		synchronized (this) {
			currentUser = user;
		}
		callBack.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** Conversations live in memory only, so there is nothing stored to load. */
	public void loadAllConversations() {
	}

	/** No cloud shows the nick to peers, so it is not kept; it fails when no user is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	/** The conversation with a peer, opened on first use. */
	public synchronized EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	public synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversations.values());
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}
}
