package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

/**
 * A search text kept in the local search history (FinalDb table, primary key id).
 */
public class DbSearchEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String searchContent;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSearchContent() {
		return searchContent;
	}
	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
}
