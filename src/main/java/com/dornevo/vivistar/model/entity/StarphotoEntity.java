/*
 * Holds one photo record (pid, starId, starImage, note and status) as a mutable serializable bean.
 * StarSeeSelfInfomationEntity carries a list of these, so this class has to stay Serializable for
 * that bean to serialize.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarphotoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pid;
	private String starId;
	private String starImage;
	private String note;
	private String status;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
