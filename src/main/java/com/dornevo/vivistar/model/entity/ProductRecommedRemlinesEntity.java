/*
 * Holds ten string fields in a mutable serializable bean whose accessors copy values in and out
 * without conversion or checks.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class ProductRecommedRemlinesEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String rmdId;
	private String targetId;
	private String imageUrl;
	/**
	 * The type value is free text, and no allowed set is defined in this class.
	 */
	private String rmdType;
	/**
	 * The order position is kept as text, so sorting on it as a string puts "10" before "9" unless
	 * it is parsed to a number first.
	 */
	private String orderby;
	private String status;
	/**
	 * The price and time length are copied as strings with no numeric check, so an empty string or
	 * non-numeric text is stored as is.
	 */
	private String promotionPrice;
	private String timelength;
	private String productName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRmdId() {
		return rmdId;
	}
	public void setRmdId(String rmdId) {
		this.rmdId = rmdId;
	}
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getRmdType() {
		return rmdType;
	}
	public void setRmdType(String rmdType) {
		this.rmdType = rmdType;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
}
