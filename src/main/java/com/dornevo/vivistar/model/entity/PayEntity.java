/*
 * Groups four strings (an id, a user id, a type and an account) into a mutable serializable bean
 * whose accessors read and write the fields directly without checks.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class PayEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userId;
	private String type;
	private String account;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAccount() {
		return account;
	}
	/**
	 * The account value is stored exactly as passed, with no trimming or masking.
	 */
	public void setAccount(String account) {
		this.account = account;
	}
}
