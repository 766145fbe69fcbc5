/*
 * Summarizes one followed star for display: ids and names, city, image, order count, credit level,
 * average price, service type and evaluation count, all kept as strings. Every getter returns its
 * field exactly as set, so null stays null and the text "null" is not mapped, unlike the stageName
 * and evaluateSum getters of LimitProductEntity.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class UserAttentionEntity implements Serializable{
	/**
	 * Fixed at 1L so serialized instances keep a stable version id while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
    private String starId;
    private String starName;
    private String stageName;
    private String city;
    private String starImage;
    private String orders;
    private String creditLevel;
    private String averagePrice;
    private String serverType;
    private String evaluateSum;
	/**
	 * Declared before the other accessors but, like them, only returns the stored value.
	 */
	public String getEvaluateSum() {
		return evaluateSum;
	}
	public void setEvaluateSum(String evaluateSum) {
		this.evaluateSum = evaluateSum;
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
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getCreditLevel() {
		return creditLevel;
	}
	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}
	public String getAveragePrice() {
		return averagePrice;
	}
	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

}
