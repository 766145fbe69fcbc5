/*
 * Carries one product listing together with the star who offers it: ids, names, city, order count,
 * credit and rating levels, prices, service dates and hours, and its detail images. All values are
 * strings except the image list, so any numeric parsing is left to callers. Most accessors simply
 * store and return. getStageName, getEvaluateSum and getWorkTime rewrite what they return and
 * dereference the field first, so those three throw NullPointerException until the matching setter
 * has received a non-null value. GetProductEntity holds one of these as its success value.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class LimitProductEntity implements Serializable {
	/**
	 * Fixed serialization id; the fields, including starImage and proimages, must stay compatible
	 * with data written under it.
	 */
	private static final long serialVersionUID = 1L;
	/** 商品id*/
    private String proId;
    /** 商品标题*/
    private String productName;
    /** 商品简述*/
    private String productDesc;
    /** 商品主图*/
    private String proImage;
    /** 影星ID*/
    private String starId;
    /** 影星名称*/
    private String starName;
    /** 艺名*/
    private String stageName;
    /** 城市*/
    private String city;
    /** 订单数*/
    private String orders;
    /** 信用等级*/
    private String creditLevel;
    /** 平均报价*/
    private String averagePrice;
    /** 服务类型*/
    private String serverType;
    /** 开始时间*/
    private String beginDate;
    /** 结束时间*/
    private String endDate;
    /** 服务时间*/
    private String workTime;
    /** 专业水平*/ 
    private String profLevel;
    /**
     * No description is given for comLevel or isMargin; both are plain strings with pass-through
     * accessors.
     */
    private String comLevel;
    /** 工作态度*/
    private String attitudeLevel;
    /** 评价数量*/
    private String evaluateSum;
    private String isMargin;
    /**明星用户名**/
    private String userName;
    /**商品图片**/
    List<ProductDetailsImagesEntity> proimages;
    /**商品促销价格*/
    private String promotionPrice;
    /**服务内容的描述 **/
    private String  proImageDesc;
    /**报价1*/
    private String  price1;
    /**报价2*/
    private String  price2;
    /**服务时长*/
    private String  timelength;
    /**电话号码**/
    private String phoneNum;
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
    /**
     * Declared after its accessors, which has no effect on access in Java; like the other fields,
     * it is null until setStarImage runs.
     */
    private String starImage;
	public String getIsMargin() {
		return isMargin;
	}
	public void setIsMargin(String isMargin) {
		this.isMargin = isMargin;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getProImageDesc() {
		return proImageDesc;
	}
	public void setProImageDesc(String proImageDesc) {
		this.proImageDesc = proImageDesc;
	}
	/**
	 * price1 and price2 are separate strings, and nothing in this class relates them to
	 * averagePrice or promotionPrice.
	 */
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
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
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
	/**
	 * Throws NullPointerException if stageName is null. An empty value and the literal text "null"
	 * both come back as "": "null" returns "", while "abc" returns "abc".
	 */
	public String getStageName() {
		return stageName.equals("") || stageName.equals("null")?"":stageName;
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
	public String getWorkTime() {
		// workTime must be set, or length() throws NullPointerException. A 4-character value ending
		// in "24" keeps its start hour and ends at 23: "0918" returns "0918", "0924" returns "0923",
		// and "918" returns "0023".
		if (workTime.length() == 4) {
			// Only the last two characters are checked, so "2424" also becomes "2423". A
			// 4-character value ending in anything else, such as "0925", passes through unchanged.
			if (workTime.endsWith("24")) {
				return workTime.substring(0, 2) + "23";
			} else {
				return workTime;
			}
		} else {
			// Any length other than 4, including an empty string, falls back to this fixed value.
			return "0023";
		}
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getProfLevel() {
		return profLevel;
	}
	public void setProfLevel(String profLevel) {
		this.profLevel = profLevel;
	}
	public String getComLevel() {
		return comLevel;
	}
	public void setComLevel(String comLevel) {
		this.comLevel = comLevel;
	}
	public String getAttitudeLevel() {
		return attitudeLevel;
	}
	public void setAttitudeLevel(String attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}
	/**
	 * Throws NullPointerException if evaluateSum is null. The literal text "null" becomes "0",
	 * while an empty string is returned as "", unlike in getStageName.
	 */
	public String getEvaluateSum() {
		return evaluateSum.equals("null")?"0":evaluateSum;
	}
	public void setEvaluateSum(String evaluateSum) {
		this.evaluateSum = evaluateSum;
	}
	/**
	 * Returns the list reference given to setProimages, or null if it was never set.
	 */
	public List<ProductDetailsImagesEntity> getProimages() {
		return proimages;
	}
	public void setProimages(List<ProductDetailsImagesEntity> proimages) {
		this.proimages = proimages;
	}

	
}
