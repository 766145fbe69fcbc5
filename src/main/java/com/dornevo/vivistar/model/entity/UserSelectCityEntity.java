/*
 * Holds one named entry with its own id, the id of a parent entry and a sort key, all kept as
 * Strings with plain getters and setters that store any value, null included.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class UserSelectCityEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String addrName;
	private String parentId;
	private String sort;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddrName() {
		return addrName;
	}
	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
}
