/*
 * Gathers twenty-two profile values into one mutable serializable bean: twenty-one strings plus a
 * list of StarphotoEntity objects. Counts, averages and levels arrive already as text, so this
 * class computes nothing, and whoever fills it sets each field. Its shape overlaps StarEntity but
 * differs from it, for example with one bwh value and no ID card or review fields. Nothing in
 * either class converts one into the other.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class StarSeeSelfInfomationEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String model;
	private String starId;
	private String starImage;
	private String starName;
	private String stageName;
	private String city;
	/**
	 * The orders, creditLevel and averagePrice values are strings, so a missing value is null or
	 * empty rather than zero, and summing or comparing them needs parsing first.
	 */
	private String orders;
	private String creditLevel;
	private String averagePrice;
	private String hobby;
	private String sign;
	private String starIntroduce;
	/**
	 * Both count fields are strings as well, and "100" sorts before "20" as text.
	 */
	private String commCounts;
	private String lvwdCounts;
	/**
	 * The list is stored by reference: the setter keeps the caller's list and the getter hands
	 * back that same list, so changes made through either side show in this bean. For Java
	 * serialization to succeed, the runtime list type must be serializable too; StarphotoEntity
	 * itself is. A null list stays null.
	 */
	private List<StarphotoEntity> starphotos;
	private String height;
	private String weight;
	/**
	 * A single bwh string stands where StarEntity has separate chest, weist and hips fields, and
	 * its format is whatever the caller wrote.
	 */
	private String bwh;
	private String cup;
	private String footsize;
	private String backgroundImage;
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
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
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getStarIntroduce() {
		return starIntroduce;
	}
	public void setStarIntroduce(String starIntroduce) {
		this.starIntroduce = starIntroduce;
	}
	public String getCommCounts() {
		return commCounts;
	}
	public void setCommCounts(String commCounts) {
		this.commCounts = commCounts;
	}
	public String getLvwdCounts() {
		return lvwdCounts;
	}
	public void setLvwdCounts(String lvwdCounts) {
		this.lvwdCounts = lvwdCounts;
	}
	public List<StarphotoEntity> getStarphotos() {
		return starphotos;
	}
	public void setStarphotos(List<StarphotoEntity> starphotos) {
		this.starphotos = starphotos;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getBwh() {
		return bwh;
	}
	public void setBwh(String bwh) {
		this.bwh = bwh;
	}
	public String getCup() {
		return cup;
	}
	public void setCup(String cup) {
		this.cup = cup;
	}
	public String getFootsize() {
		return footsize;
	}
	public void setFootsize(String footsize) {
		this.footsize = footsize;
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
