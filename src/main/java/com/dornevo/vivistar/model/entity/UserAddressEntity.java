/*
 * Holds one user address as six strings in a mutable serializable bean that is built either empty
 * or from five values.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class UserAddressEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userId;
	private String contactName;
	private String contactPhone;
	private String location;
	private String detailAdress;
	/**
	 * Declaring the five-argument constructor removes Java's implicit default one, so this
	 * explicit no-argument form is what keeps new UserAddressEntity() compiling, and it leaves
	 * every field null.
	 */
	public UserAddressEntity() {
	}
	/**
	 * Sets every field except id, which stays null until setId is called. Because all five
	 * arguments are strings, swapping contactName and contactPhone still compiles, so the argument
	 * order has to be checked by eye.
	 */
	public UserAddressEntity(String userId, String contactName, String contactPhone, String location, String detailAdress) {
		this.userId = userId;
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.location = location;
		this.detailAdress = detailAdress;
	}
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
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getDetailAdress() {
		return detailAdress;
	}
	public void setDetailAdress(String detailAdress) {
		this.detailAdress = detailAdress;
	}
}
