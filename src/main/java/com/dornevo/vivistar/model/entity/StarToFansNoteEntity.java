/*
 * Holds a note's id, parentId, content, creation date and status as five strings in a mutable
 * serializable bean with plain accessors.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarToFansNoteEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * parentId only stores a reference string, so nothing here loads the parent or stops a note
	 * from naming itself as its parent.
	 */
	private String parentId;
	private String content;
	private String createDate;
	private String status;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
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
}
