/*
 * Links a tag (tagId, tagName, tagType) to a starId under its own tid, together with a status
 * string, as a mutable serializable bean with direct accessors.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarTagEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key is spelled tid here but tId in OrderSelectTypeEntity, which has the same other
	 * fields apart from status, so code mapping between the two must match each name exactly.
	 */
	private String tid;
	private String starId;
	private String tagId;
	private String tagName;
	private String tagType;
	private String status;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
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
	public String getTagType() {
		return tagType;
	}
	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
