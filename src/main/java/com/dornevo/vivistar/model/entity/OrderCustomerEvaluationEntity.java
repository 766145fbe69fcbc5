/*
 * Holds one evaluation record: order, star and user identifiers, the user's name, phone and image,
 * and the star's image. It also holds the text content, create and update dates, an overall level
 * plus three more level fields, five image slots, a status and cmtrespond. All 22 fields are
 * strings stored and returned unchanged.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class OrderCustomerEvaluationEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderId;
	private String starId;
	private String userId;
	private String userName;
	/**
	 * userphone keeps a lowercase p, and its accessors follow that spelling: getUserphone, not
	 * getUserPhone.
	 */
	private String userphone;
	private String userImage;
	private String starImage;
	private String content;
	/**
	 * Dates stay as text; ordering evaluations by them needs parsing, or a format that sorts as
	 * text.
	 */
	private String createDate;
	private String updateDate;
	/**
	 * level and the three specific levels below are independent; nothing here derives the overall
	 * level from them, so they can disagree.
	 */
	private String level;
	private String profLevel;
	private String comLevel;
	private String attitudeLevel;
	/**
	 * Five fixed slots instead of a list: callers read each one and skip those left null, and a
	 * sixth image has no place.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * A string code; compare it with equals, not ==.
	 */
	private String status;
	/**
	 * cmtrespond is a single string, so only one response per evaluation fits here.
	 */
	private String cmtrespond;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getProfLevel() {
		return profLevel;
	}
	public void setProfLevel(String profLevel) {
		this.profLevel = profLevel;
	}
	public String getComLevel() {
		return comLevel;
	}
	public void setComLevel(String comLevel) {
		this.comLevel = comLevel;
	}
	public String getAttitudeLevel() {
		return attitudeLevel;
	}
	public void setAttitudeLevel(String attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public String getImage4() {
		return image4;
	}
	public void setImage4(String image4) {
		this.image4 = image4;
	}
	public String getImage5() {
		return image5;
	}
	public void setImage5(String image5) {
		this.image5 = image5;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCmtrespond() {
		return cmtrespond;
	}
	public void setCmtrespond(String cmtrespond) {
		this.cmtrespond = cmtrespond;
	}
}
