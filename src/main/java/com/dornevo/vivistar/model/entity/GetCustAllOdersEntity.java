/*
 * Summarizes one customer's order state: user status and id, a star id and image, a credit level,
 * and seven order counts by stage (suring, paying, sending, receiving, evaluating, refunding,
 * evaluated). Every field is a String with a plain getter and setter, and none is derived from
 * another. Instances are Serializable, so the counts travel with the rest of the fields.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class GetCustAllOdersEntity implements Serializable {
	/**
	 * Fixed at 1L so the serialized form keeps the same version id across rebuilds; change it only
	 * when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields have package access, so classes in this package can read and write them without
	 * going through the accessors.
	 */
	String userStaus;
	String userId;
	String starId;
	String starImage;
	String creditLevel;
	/**
	 * Each count starts as "0", so a count that is never set reads as "0" rather than null; the
	 * five fields above start as null.
	 */
	String suringCounts = "0";
	String payingCounts = "0";
	String sendingCounts = "0";
	String receivingCounts = "0";
	String evaluatingCounts = "0";
	String refundingCounts = "0";
	String evaluatedCounts = "0";

	public String getUserStaus() {
		return userStaus;
	}

	public void setUserStaus(String userStaus) {
		this.userStaus = userStaus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getSuringCounts() {
		return suringCounts;
	}

	public void setSuringCounts(String suringCounts) {
		this.suringCounts = suringCounts;
	}

	public String getPayingCounts() {
		return payingCounts;
	}

	public void setPayingCounts(String payingCounts) {
		this.payingCounts = payingCounts;
	}

	public String getSendingCounts() {
		return sendingCounts;
	}

	public void setSendingCounts(String sendingCounts) {
		this.sendingCounts = sendingCounts;
	}

	public String getReceivingCounts() {
		return receivingCounts;
	}

	public void setReceivingCounts(String receivingCounts) {
		this.receivingCounts = receivingCounts;
	}

	public String getEvaluatingCounts() {
		return evaluatingCounts;
	}

	public void setEvaluatingCounts(String evaluatingCounts) {
		this.evaluatingCounts = evaluatingCounts;
	}

	public String getRefundingCounts() {
		return refundingCounts;
	}

	public void setRefundingCounts(String refundingCounts) {
		this.refundingCounts = refundingCounts;
	}

	public String getEvaluatedCounts() {
		return evaluatedCounts;
	}

	public void setEvaluatedCounts(String evaluatedCounts) {
		this.evaluatedCounts = evaluatedCounts;
	}

}
