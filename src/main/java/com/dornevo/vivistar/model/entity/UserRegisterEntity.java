/*
 * Bundles the five values of a sign-up form in an object that cannot be changed: the constructor
 * is the only way to set them and only getters follow.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

/**
 * What register.do is sent.
 */
public class UserRegisterEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String phoneNum;
	private String password;
	private String confirmPassword;
	private String username;
	private String code;
	/**
	 * Nothing here checks that password equals confirmPassword or what phoneNum looks like; the
	 * values are kept exactly as passed.
	 */
	public UserRegisterEntity(String phoneNum, String password, String confirmPassword, String username, String code) {
		this.phoneNum = phoneNum;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.username = username;
		this.code = code;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getPassword() {
		return password;
	}
	public String getConfirmPassword() {
		return confirmPassword;
	}
	public String getUsername() {
		return username;
	}
	public String getCode() {
		return code;
	}
}
