/*
 * Holds six strings for one subject entry (id, status, name, subjectUrl, imageUrl and creation
 * date) as a mutable serializable bean with direct accessors.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class ProductmainSubjectsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String status;
	private String subjectName;
	private String subjectUrl;
	private String imageUrl;
	/**
	 * The creation date is a string, so its format is whatever the caller wrote, and any time
	 * arithmetic needs parsing first.
	 */
	private String createDate;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getSubjectUrl() {
		return subjectUrl;
	}
	public void setSubjectUrl(String subjectUrl) {
		this.subjectUrl = subjectUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
