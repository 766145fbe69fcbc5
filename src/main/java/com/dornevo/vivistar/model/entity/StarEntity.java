/*
 * Holds thirty-one string fields for one profile record as a mutable serializable bean. Every
 * getter returns its field and every setter stores its argument unchanged. Identifiers, contact
 * data, dates, body measurements and review state all stay as text, so this class does no parsing,
 * validation or masking. Instances compare by Object identity because equals and hashCode are not
 * overridden.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Four identifier fields (id, vid, userId and starId) are stored independently, and setting
	 * one never updates another.
	 */
	private String id;
	private String vid;
	private String userId;
	private String starId;
	private String starName;
	private String stageName;
	private String starImage;
	private String backgroundImage;
	/**
	 * The phone number and ID card number are plain, non-transient strings, so Java serialization
	 * of this bean writes them exactly as set.
	 */
	private String phoneNum;
	private String gender;
	/**
	 * Birthday is text, so deriving an age requires parsing it in a known format first.
	 */
	private String birthday;
	private String city;
	private String hobby;
	private String sign;
	private String starIntroduce;
	private String tagType;
	private String idCardNo;
	private String idImage1;
	private String idImage2;
	private String status;
	/**
	 * needCheck, status, applyDate and checkDate are independent strings, and nothing here keeps
	 * them consistent, for example by requiring a check date once status changes.
	 */
	private String needCheck;
	private String applyDate;
	private String checkDate;
	private String createDate;
	/**
	 * Measurements are strings without units, so "170" and "170cm" are both accepted, and any
	 * arithmetic needs parsing that handles either form.
	 */
	private String height;
	private String weight;
	private String chest;
	/**
	 * The spelling weist is shared by the field and both of its accessors, and callers must use it
	 * as written.
	 */
	private String weist;
	private String hips;
	private String cup;
	private String footsize;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getStarImage() {
		return starImage;
	}
	public void setStarImage(String starImage) {
		this.starImage = starImage;
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
	public String getTagType() {
		return tagType;
	}
	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getIdImage1() {
		return idImage1;
	}
	public void setIdImage1(String idImage1) {
		this.idImage1 = idImage1;
	}
	public String getIdImage2() {
		return idImage2;
	}
	public void setIdImage2(String idImage2) {
		this.idImage2 = idImage2;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Status can be set to any string, null included, and no transition rules are enforced here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public String getNeedCheck() {
		return needCheck;
	}
	public void setNeedCheck(String needCheck) {
		this.needCheck = needCheck;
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
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * The create, apply and check dates are each set separately by callers, and none is filled in
	 * automatically when the object is built.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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
	public String getChest() {
		return chest;
	}
	public void setChest(String chest) {
		this.chest = chest;
	}
	public String getWeist() {
		return weist;
	}
	public void setWeist(String weist) {
		this.weist = weist;
	}
	public String getHips() {
		return hips;
	}
	public void setHips(String hips) {
		this.hips = hips;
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
}
