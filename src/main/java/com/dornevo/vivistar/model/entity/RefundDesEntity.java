/*
 * Holds sixteen string fields as a mutable serializable bean, with one getter and one setter per
 * field that copy values directly. Dates, amounts and identifiers are all text. Nothing here
 * checks that the refund sum is numeric, that the refund date follows the apply date, or that
 * orderId names an existing record.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class RefundDesEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderId;
	private String applyType;
	private String applyUserId;
	private String applyDate;
	private String refundDate;
	private String refundNote;
	private String refundNumber;
	private String refundpath;
	private String refundReason;
	/**
	 * The sum is a string, so comparing sums as text gives wrong answers: "9.5" sorts after "10.0"
	 * because '9' comes after '1'.
	 */
	private String refundSum;
	/**
	 * These two fields keep the same spelling in their accessor names, getgPayNubmer and
	 * getsPayNubmer, and any code or mapping that uses them must match that spelling exactly.
	 */
	private String gPayNubmer;
	private String sPayNubmer;
	private String starNote;
	private String status;
	/**
	 * The error string is set on its own and does not change status, so a caller that wants the
	 * two to agree has to update both.
	 */
	private String error;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getApplyType() {
		return applyType;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public String getApplyUserId() {
		return applyUserId;
	}
	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public String getRefundDate() {
		return refundDate;
	}
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}
	public String getRefundNote() {
		return refundNote;
	}
	public void setRefundNote(String refundNote) {
		this.refundNote = refundNote;
	}
	public String getRefundNumber() {
		return refundNumber;
	}
	public void setRefundNumber(String refundNumber) {
		this.refundNumber = refundNumber;
	}
	public String getRefundpath() {
		return refundpath;
	}
	public void setRefundpath(String refundpath) {
		this.refundpath = refundpath;
	}
	public String getRefundReason() {
		return refundReason;
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public String getRefundSum() {
		return refundSum;
	}
	public void setRefundSum(String refundSum) {
		this.refundSum = refundSum;
	}
	public String getgPayNubmer() {
		return gPayNubmer;
	}
	public void setgPayNubmer(String gPayNubmer) {
		this.gPayNubmer = gPayNubmer;
	}
	public String getsPayNubmer() {
		return sPayNubmer;
	}
	public void setsPayNubmer(String sPayNubmer) {
		this.sPayNubmer = sPayNubmer;
	}
	public String getStarNote() {
		return starNote;
	}
	public void setStarNote(String starNote) {
		this.starNote = starNote;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
}
