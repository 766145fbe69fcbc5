/*
 * Describes one recommendation: id, name, type, creation date and a status string, plus the
 * ProductRecommedRemlinesEntity lines that belong to it. Setters and getters appear in mixed
 * order, but each only stores or returns its own field.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductmainRecommedEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String rmdId;
	private String rmdName;
	private String rmdType;
	private String createDate;
	/**
	 * Spelled stauts, and its accessors follow as getStauts and setStauts.
	 */
	private String stauts;
	/**
	 * Holds the reference passed to setRmdlines, and is null until set.
	 */
	private  List<ProductRecommedRemlinesEntity> rmdlines; 
	public String getRmdId() {
		return rmdId;
	}
	public void setRmdId(String rmdId) {
		this.rmdId = rmdId;
	}
	public void setRmdName(String rmdName) {
		this.rmdName = rmdName;
	}
	public void setRmdType(String rmdType) {
		this.rmdType = rmdType;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setStauts(String stauts) {
		this.stauts = stauts;
	}
	public String getRmdName() {
		return rmdName;
	}
	public String getRmdType() {
		return rmdType;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getStauts() {
		return stauts;
	}
	public List<ProductRecommedRemlinesEntity> getRmdlines() {
		return rmdlines;
	}
	public void setRmdlines(List<ProductRecommedRemlinesEntity> rmdlines) {
		this.rmdlines = rmdlines;
	}
	

}
