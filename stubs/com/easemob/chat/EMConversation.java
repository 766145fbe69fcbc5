// Stand-in for the Easemob chat SDK's EMConversation: a conversation with one peer, kept in memory.
package com.easemob.chat;

public class EMConversation {
	private final String userName;
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}
}
