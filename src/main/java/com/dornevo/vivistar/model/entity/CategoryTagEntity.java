/*
 * Holds one tag record of five strings with plain accessors and no validation, so tagId, parentId,
 * type and orderId carry whatever text was set, or null.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class CategoryTagEntity implements Serializable {
	/**
	 * Fixed so that serialized copies, whether saved or passed, stay readable when compatible
	 * fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String tagId;
	private String tagName;
	private String type;
	private String parentId;
	private String orderId;
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
