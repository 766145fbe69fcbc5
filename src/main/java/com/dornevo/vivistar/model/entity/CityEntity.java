/*
 * Pairs an id string with addrName, both null until set; as a Serializable it can travel in an
 * Intent extra or Bundle.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String addrName;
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
}
