/*
 * Carries ten strings for one user as a mutable serializable bean with direct accessors. These are
 * the user id, real name, role type, phone, city, two ID images, a self image, and a company name
 * and description.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class UserAuthenticationMessageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String realName;
	/**
	 * roleType is free text, and nothing here ties the company fields to a particular role, so
	 * they may be set or left null for any value.
	 */
	private String roleType;
	private String phoneNum;
	private String city;
	/**
	 * Image fields are stored as passed, and this class does not fix whether they hold paths, URLs
	 * or encoded data.
	 */
	private String idImage1;
	private String idImage2;
	private String selfImage;
	private String companyName;
	private String companyDesc;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getRoleType() {
		return roleType;
	}
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getIdImage1() {
		return idImage1;
	}
	public void setIdImage1(String idImage1) {
		this.idImage1 = idImage1;
	}
	public String getIdImage2() {
		return idImage2;
	}
	public void setIdImage2(String idImage2) {
		this.idImage2 = idImage2;
	}
	public String getSelfImage() {
		return selfImage;
	}
	public void setSelfImage(String selfImage) {
		this.selfImage = selfImage;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyDesc() {
		return companyDesc;
	}
	public void setCompanyDesc(String companyDesc) {
		this.companyDesc = companyDesc;
	}
}
