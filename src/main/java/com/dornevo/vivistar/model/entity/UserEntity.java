/*
 * Holds one user's profile as plain mutable fields, each with a getter and setter that store any
 * value, null included, exactly as given; being Serializable, a whole user can be written with
 * Java serialization, for example into an Intent extra.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

/**
 * The user as getUser.do returns it (userCode holds the nickName). id is the FinalDb primary key of
 * the locally stored copy; the 7-argument form carries one changed value for updateUser.do.
 */
public class UserEntity implements Serializable {
	/**
	 * The fixed serialVersionUID lets serialized copies be read back after compatible field
	 * changes; fields absent from an old copy come back as null or 0.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A plain int, so it is 0 until setId is called; no constructor sets it.
	 */
	private int id;
	/**
	 * Every other field is a String, so numeric and flag values such as status, gender or
	 * verifyStatus travel as text and are never parsed here.
	 */
	private String userId;
	private String username;
	private String userCode;
	private String password;
	private String phoneNum;
	private String realName;
	private String gender;
	private String userImage;
	private String createTime;
	private String status;
	private String starId;
	private String custType;
	private String userType;
	private String isVerifingType;
	private String verifyStatus;
	private String feedBackContent;
	/**
	 * No constructor sets this; only setError fills it.
	 */
	private String error;
	/**
	 * Leaves every String field null and id 0, for filling through the setters.
	 */
	public UserEntity() {
	}
	/**
	 * Only the two login fields are set; all others stay null.
	 */
	public UserEntity(String username, String password) {
		this.username = username;
		this.password = password;
	}
	/**
	 * The argument order differs from the field order, and since all seven are Strings a swapped
	 * call still compiles, so callers must keep this order; the other ten String fields stay null.
	 */
	public UserEntity(String phoneNum, String password, String userCode, String username, String gender, String userImage, String userId) {
		this.phoneNum = phoneNum;
		this.password = password;
		this.userCode = userCode;
		this.username = username;
		this.gender = gender;
		this.userImage = userImage;
		this.userId = userId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getCustType() {
		return custType;
	}
	public void setCustType(String custType) {
		this.custType = custType;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getIsVerifingType() {
		return isVerifingType;
	}
	public void setIsVerifingType(String isVerifingType) {
		this.isVerifingType = isVerifingType;
	}
	public String getVerifyStatus() {
		return verifyStatus;
	}
	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}
	public String getFeedBackContent() {
		return feedBackContent;
	}
	public void setFeedBackContent(String feedBackContent) {
		this.feedBackContent = feedBackContent;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
}
