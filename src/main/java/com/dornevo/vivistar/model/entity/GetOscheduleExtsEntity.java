/*
 * One line item with product name and image, service type, work date and time, and four price
 * strings; it is the element type of the oscheduleExts lists in GetCustDesignedListEntity and
 * OrderProductDetailsEntity.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class GetOscheduleExtsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productName;
	private String proImage;
	private String serverType;
	/**
	 * Date and time are separate strings with no format check.
	 */
	private String workDate;
	private String workTime;
	/**
	 * The four price fields are independent texts that this class does not relate. The caller
	 * decides which one is shown or charged and must parse it first.
	 */
	private String price;
	private String price1;
	private String price2;
	private String promotionPrice;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProImage() {
		return proImage;
	}
	public void setProImage(String proImage) {
		this.proImage = proImage;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public String getWorkDate() {
		return workDate;
	}
	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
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
}
