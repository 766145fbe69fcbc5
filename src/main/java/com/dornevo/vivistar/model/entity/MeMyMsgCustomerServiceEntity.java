/*
 * One message record: sender name, date text, message text and a boolean msgType.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class MeMyMsgCustomerServiceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String date;
	private String text;
	/**
	 * A primitive, so it defaults to false when never set, while the string fields default to
	 * null.
	 */
	private boolean msgType;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isMsgType() {
		return msgType;
	}
	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}
}
