/*
 * Holds one star profile row as strings: identifiers, image, two names, city, counts, credit
 * level, average price, service type, two follow fields and a status. It also holds vtags, a list
 * of StarTagEntity. Accessors store and return values unchanged, with no parsing or checks.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class NewHotStarListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String userId;
	/**
	 * focus and isFocus are separate fields; setting one never updates the other, so code must
	 * read the one the data actually fills.
	 */
	private String focus;
	private String starId;
	private String starImage;
	/**
	 * starName and stageName are two distinct name fields, each null until set.
	 */
	private String starName;
	private String stageName;
	/**
	 * evaluateSum, orders, creditLevel and averagePrice are text; if they hold numbers, comparing
	 * them as strings puts "10" before "9", so parse first.
	 */
	private String evaluateSum;
	private String city;
	private String orders;
	private String creditLevel;
	private String averagePrice;
	private String serverType;
	private String isFocus;
	private String status;
	/**
	 * Stored by reference, not copied, and may be null; serializing this object requires every
	 * element to be serializable, or a NotSerializableException is thrown.
	 */
	private List<StarTagEntity> vtags;
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFocus() {
		return focus;
	}
	public void setFocus(String focus) {
		this.focus = focus;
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
	public String getEvaluateSum() {
		return evaluateSum;
	}
	public void setEvaluateSum(String evaluateSum) {
		this.evaluateSum = evaluateSum;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
	public String getIsFocus() {
		return isFocus;
	}
	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<StarTagEntity> getVtags() {
		return vtags;
	}
	public void setVtags(List<StarTagEntity> vtags) {
		this.vtags = vtags;
	}
}
