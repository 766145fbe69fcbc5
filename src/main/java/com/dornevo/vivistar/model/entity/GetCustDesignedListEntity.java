/*
 * Describes one order entry for a list: order and user identifiers, contact name, total price and
 * three status strings. It also holds oscheduleExts, a list of GetOscheduleExtsEntity line items
 * for the same order. All values are strings passed through unchanged, so statuses must be
 * compared with equals, not ==.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class GetCustDesignedListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String userImage;
	private String contactName;
	private String applyType;
	private String applyUserId;
	/**
	 * The total is stored as given and is never computed from the line items, so it can differ
	 * from their prices.
	 */
	private String totalPrice;
	private String starId;
	private String docStatus;
	private String parentId;
	private String status;
	private String refundStatus;
	/**
	 * The setter keeps the caller's list rather than a copy, so later changes to it show through,
	 * and it may be null. Serializing this object also needs a serializable list type such as
	 * ArrayList, or a NotSerializableException is thrown.
	 */
	private List<GetOscheduleExtsEntity> oscheduleExts;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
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
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getDocStatus() {
		return docStatus;
	}
	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
	public List<GetOscheduleExtsEntity> getOscheduleExts() {
		return oscheduleExts;
	}
	public void setOscheduleExts(List<GetOscheduleExtsEntity> oscheduleExts) {
		this.oscheduleExts = oscheduleExts;
	}
}
