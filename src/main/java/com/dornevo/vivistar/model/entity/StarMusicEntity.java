/*
 * Links a musicImage string and a lineId to a starId under its own id, in a mutable serializable
 * bean whose four accessors pass values through unchanged.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarMusicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * lineId is stored as an opaque string, and no relation to other records is checked.
	 */
	private String lineId;
	private String musicImage;
	private String starId;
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
	public String getMusicImage() {
		return musicImage;
	}
	public void setMusicImage(String musicImage) {
		this.musicImage = musicImage;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
}
