/*
 * Stores the four coupon strings unchanged through plain getters and setters; nothing here checks
 * them.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

/**
 * A coupon of the user (pay/getUserCoupon.do); money is a numeric string.
 */
public class ConponEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String couponName;
	private String coupontype;
	/**
	 * Kept as text, so any sum or discount must parse it first, and that parse fails on null or
	 * non-numeric input.
	 */
	private String money;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCoupontype() {
		return coupontype;
	}
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
