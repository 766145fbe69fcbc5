/*
 * Holds one product record of 25 strings: four identifiers, name, description, two image fields,
 * three prices, three type fields, a time length, seven date fields, a work time, a status and a
 * sale count. Every accessor stores and returns the value unchanged, so nothing is parsed, bounded
 * or cross-checked.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class LimitProductListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Four separate identifiers; id and proId are both kept, and no code here links them.
	 */
	private String id;
	private String proId;
	private String vid;
	private String starId;
	private String productName;
	private String productDesc;
	/**
	 * proImage and proImageDesc are two separate image strings, each stored as given.
	 */
	private String proImage;
	private String proImageDesc;
	/**
	 * price1, price2 and promotionPrice are independent texts; which one is charged, and whether
	 * the promotion is lower, is left to the caller.
	 */
	private String price1;
	private String price2;
	private String promotionPrice;
	private String tagType;
	private String serverType;
	/**
	 * A length held as text with no unit or parse, so callers must know its format.
	 */
	private String timelength;
	private String date1;
	private String date2;
	/**
	 * beginDate and endDate are not compared here, so a range that ends before it begins is stored
	 * as given.
	 */
	private String beginDate;
	private String endDate;
	private String workType;
	private String workTime;
	/**
	 * Status is a string code; compare it with equals.
	 */
	private String status;
	/**
	 * A count as text; a numeric display or sort must parse it and handle null.
	 */
	private String saleSum;
	private String createDate;
	/**
	 * applyDate and checkDate sit alongside createDate as three separate timestamps that this
	 * class never orders or fills in.
	 */
	private String applyDate;
	private String checkDate;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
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
	public String getTagType() {
		return tagType;
	}
	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}
	public String getDate1() {
		return date1;
	}
	public void setDate1(String date1) {
		this.date1 = date1;
	}
	public String getDate2() {
		return date2;
	}
	public void setDate2(String date2) {
		this.date2 = date2;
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
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSaleSum() {
		return saleSum;
	}
	public void setSaleSum(String saleSum) {
		this.saleSum = saleSum;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getApplyDate() {
		return applyDate;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public String getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
}
