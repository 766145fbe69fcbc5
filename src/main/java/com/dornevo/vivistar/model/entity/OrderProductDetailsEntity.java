/*
 * Holds the full detail of one order: two order identifiers, user id and name, product id, star
 * fields, apply and refund fields, and contact name, phone and address. It also holds four money
 * totals, a note, four timestamps, a document status and the oscheduleExts line items. All 26
 * fields other than the list are strings passed through unchanged, with no parsing, sums or
 * cross-checks.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class OrderProductDetailsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	/**
	 * ordernumber is kept apart from orderId; neither is derived from the other here, so each must
	 * be set from the data.
	 */
	private String ordernumber;
	private String userId;
	private String userName;
	private String proId;
	private String starId;
	/**
	 * starName and starUserName are two distinct name strings.
	 */
	private String starName;
	private String starUserName;
	private String starPhone;
	private String starImage;
	private String applyType;
	private String applyUserId;
	/**
	 * refundStatus is separate from docStatus; both are string codes compared with equals.
	 */
	private String refundStatus;
	private String contactName;
	private String contactPhone;
	/**
	 * Contact name, phone and address are free text with no format check.
	 */
	private String detailAdress;
	/**
	 * The four totals are stored as given, and none is computed from another or from
	 * oscheduleExts. A screen that shows several of them may therefore show values that do not add
	 * up.
	 */
	private String totalPrice;
	private String totalPrice1;
	private String totalPrice2;
	private String promotionTotal;
	/**
	 * note holds free text and may be null.
	 */
	private String note;
	/**
	 * Four timestamps as text; each stays null unless set, so code that formats them must allow
	 * for null.
	 */
	private String createDateTime;
	private String payDateTime;
	private String tradingDateTime;
	private String finishDateTime;
	private String docStatus;
	/**
	 * The setter keeps the caller's list, not a copy. Serializing this order also serializes each
	 * GetOscheduleExtsEntity in it, which works because that class is Serializable, but the list's
	 * own type must be serializable too.
	 */
	private List<GetOscheduleExtsEntity> oscheduleExts;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getStarName() {
		return starName;
	}
	public void setStarName(String starName) {
		this.starName = starName;
	}
	public String getStarUserName() {
		return starUserName;
	}
	public void setStarUserName(String starUserName) {
		this.starUserName = starUserName;
	}
	public String getStarPhone() {
		return starPhone;
	}
	public void setStarPhone(String starPhone) {
		this.starPhone = starPhone;
	}
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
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
	public String getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getDetailAdress() {
		return detailAdress;
	}
	public void setDetailAdress(String detailAdress) {
		this.detailAdress = detailAdress;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTotalPrice1() {
		return totalPrice1;
	}
	public void setTotalPrice1(String totalPrice1) {
		this.totalPrice1 = totalPrice1;
	}
	public String getTotalPrice2() {
		return totalPrice2;
	}
	public void setTotalPrice2(String totalPrice2) {
		this.totalPrice2 = totalPrice2;
	}
	public String getPromotionTotal() {
		return promotionTotal;
	}
	public void setPromotionTotal(String promotionTotal) {
		this.promotionTotal = promotionTotal;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCreateDateTime() {
		return createDateTime;
	}
	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}
	public String getPayDateTime() {
		return payDateTime;
	}
	public void setPayDateTime(String payDateTime) {
		this.payDateTime = payDateTime;
	}
	public String getTradingDateTime() {
		return tradingDateTime;
	}
	public void setTradingDateTime(String tradingDateTime) {
		this.tradingDateTime = tradingDateTime;
	}
	public String getFinishDateTime() {
		return finishDateTime;
	}
	public void setFinishDateTime(String finishDateTime) {
		this.finishDateTime = finishDateTime;
	}
	public String getDocStatus() {
		return docStatus;
	}
	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}
	public List<GetOscheduleExtsEntity> getOscheduleExts() {
		return oscheduleExts;
	}
	public void setOscheduleExts(List<GetOscheduleExtsEntity> oscheduleExts) {
		this.oscheduleExts = oscheduleExts;
	}
}
