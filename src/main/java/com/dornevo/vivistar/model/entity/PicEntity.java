/*
 * A two-field serializable bean that pairs an id with an appUrl string, and both accessors pass
 * values through unchanged, null included.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class PicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String appUrl;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
