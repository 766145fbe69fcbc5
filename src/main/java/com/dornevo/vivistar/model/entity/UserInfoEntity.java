/*
 * Holds eight String fields about one user, each with a getter and setter that keep any value,
 * null included, unchanged; Serializable so it can be written with Java serialization.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String addressId;
	private String isNotify;
	private String city;
	/**
	 * Counts such as focusNum and messageNum are text, so a caller must parse them before any
	 * arithmetic.
	 */
	private String focusNum;
	private String messageNum;
	private String userLevel;
	private String error;
	/**
	 * Leaves all eight fields null.
	 */
	public UserInfoEntity() {
	}
	/**
	 * The parameter order (isNotify, addressId, userId) is not the field order, and since all are
	 * Strings a swapped call still compiles; the other five fields stay null.
	 */
	public UserInfoEntity(String isNotify, String addressId, String userId) {
		this.isNotify = isNotify;
		this.addressId = addressId;
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getIsNotify() {
		return isNotify;
	}
	public void setIsNotify(String isNotify) {
		this.isNotify = isNotify;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFocusNum() {
		return focusNum;
	}
	public void setFocusNum(String focusNum) {
		this.focusNum = focusNum;
	}
	public String getMessageNum() {
		return messageNum;
	}
	public void setMessageNum(String messageNum) {
		this.messageNum = messageNum;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
}
