/*
 * Carries five string values as a mutable serializable bean. Each getter returns its field and
 * each setter stores its argument as given, null or blank included, so no check happens here.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class OrderSelectTypeEntity implements Serializable {
	/**
	 * The fixed serialVersionUID stops Java serialization from deriving one from the field layout,
	 * so adding a field later keeps older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;
	private String tId;
	private String starId;
	private String tagId;
	private String tagName;
	private String tagType;
	public String gettId() {
		return tId;
	}
	public void settId(String tId) {
		this.tId = tId;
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
}
