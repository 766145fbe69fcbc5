/*
 * Holds one note with user id, name, phone and image, the star's id and image, content, date and
 * status. It also holds lwresplies, a list of StarToFansNoteEntity items. Values pass through the
 * accessors unchanged.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class OrderMyFansNoteEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String starId;
	private String content;
	/**
	 * createDate is raw text with no parsing here.
	 */
	private String createDate;
	private String status;
	private String userId;
	private String userImage;
	private String userName;
	private String userphone;
	/**
	 * isResply is a separate string flag; nothing keeps it in step with lwresplies, so it may say
	 * replied while the list is empty or null.
	 */
	private String isResply;
	private String starImage;
	/**
	 * Stored by reference and possibly null; serializing this object needs the list and each of
	 * its elements to be serializable.
	 */
	private List<StarToFansNoteEntity> lwresplies;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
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
	public String getIsResply() {
		return isResply;
	}
	public void setIsResply(String isResply) {
		this.isResply = isResply;
	}
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
	public List<StarToFansNoteEntity> getLwresplies() {
		return lwresplies;
	}
	public void setLwresplies(List<StarToFansNoteEntity> lwresplies) {
		this.lwresplies = lwresplies;
	}
}
