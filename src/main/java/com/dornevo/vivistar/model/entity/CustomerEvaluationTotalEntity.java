/*
 * Aggregates customer evaluations: a total count and good, middle and bad level counts kept as
 * strings, an error string, and the list of individual OrderCustomerEvaluationEntity items.
 * Accessors only store and return, and setList keeps the reference it is given rather than a copy.
 */
package com.dornevo.vivistar.model.entity;

import java.util.List;

public class CustomerEvaluationTotalEntity {
	private String error;
	private String goodLevel;
	private String totalCount;
	private String midLevel;
	/**
	 * The accessors keep this spelling as getBadLeverl and setBadLeverl.
	 */
	private String badLeverl;
	private List<OrderCustomerEvaluationEntity> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getGoodLevel() {
		return goodLevel;
	}

	public void setGoodLevel(String goodLevel) {
		this.goodLevel = goodLevel;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getMidLevel() {
		return midLevel;
	}

	public void setMidLevel(String midLevel) {
		this.midLevel = midLevel;
	}

	public String getBadLeverl() {
		return badLeverl;
	}

	public void setBadLeverl(String badLeverl) {
		this.badLeverl = badLeverl;
	}

	public List<OrderCustomerEvaluationEntity> getList() {
		return list;
	}

	public void setList(List<OrderCustomerEvaluationEntity> list) {
		this.list = list;
	}

}
