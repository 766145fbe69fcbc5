/*
 * Links a star id to a view image and two further ids, id and lineId, all stored as strings.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarVedioEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String starId;
	private String viewImage;
    private String id;
    private String lineId;
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	/**
	 * Throws NullPointerException if viewImage is null. Both "" and the text "null" come back as
	 * "", so callers only need to test for empty.
	 */
	public String getViewImage() {
		return viewImage.equals("")|| viewImage.equals("null")?"":viewImage;
	}
	public void setViewImage(String viewImage) {
		this.viewImage = viewImage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
    
}
