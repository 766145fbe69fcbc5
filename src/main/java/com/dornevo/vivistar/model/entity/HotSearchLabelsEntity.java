/*
 * Carries one label record of four strings, id, searchtext, createDate and orderId, each stored
 * and returned unchanged and null until set.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class HotSearchLabelsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String searchtext;
	/**
	 * A date as raw text; nothing parses or orders it here.
	 */
	private String createDate;
	private String orderId;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSearchtext() {
		return searchtext;
	}
	public void setSearchtext(String searchtext) {
		this.searchtext = searchtext;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
