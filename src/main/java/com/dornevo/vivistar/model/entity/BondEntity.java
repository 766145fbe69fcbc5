/*
 * Carries one record of five strings through Java serialization, with getters and setters that
 * store and return values unchanged, so each field is null until set.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class BondEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String custId;
	/**
	 * An amount as text; callers parse it and must handle null.
	 */
	private String money;
	private String note;
	private String createTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
