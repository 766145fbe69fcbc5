/*
 * Holds sixteen string fields as a mutable serializable bean, and every accessor reads or writes
 * one field directly with no conversion, defaulting or validation. Prices, dates and the time
 * length are kept as text, so any arithmetic, comparison or date handling has to parse them first
 * and cope with null or malformed values. No equals or hashCode override exists, so two instances
 * with identical fields are still unequal in sets and maps.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class OrderStarProductEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String proId;
	private String starId;
	private String productName;
	private String productDesc;
	private String proImage;
	private String proImageDesc;
	/**
	 * Two separate price strings sit beside the promotion price, and nothing here relates them or
	 * decides which one applies.
	 */
	private String price1;
	private String price2;
	private String promotionPrice;
	private String servertype;
	private String timelength;
	/**
	 * Begin and end dates are independent strings, so no check keeps begin before end. Comparing
	 * them as strings only orders them correctly if both use the same fixed-width format.
	 */
	private String beginDate;
	private String endDate;
	private String workType;
	private String workTime;
	private String status;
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
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProImage() {
		return proImage;
	}
	public void setProImage(String proImage) {
		this.proImage = proImage;
	}
	public String getProImageDesc() {
		return proImageDesc;
	}
	public void setProImageDesc(String proImageDesc) {
		this.proImageDesc = proImageDesc;
	}
	public String getPrice1() {
		return price1;
	}
	public void setPrice1(String price1) {
		this.price1 = price1;
	}
	public String getPrice2() {
		return price2;
	}
	public void setPrice2(String price2) {
		this.price2 = price2;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getServertype() {
		return servertype;
	}
	public void setServertype(String servertype) {
		this.servertype = servertype;
	}
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getWorkType() {
		return workType;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * The status setter accepts any string, and this class defines no set of allowed values.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
