/*
 * Holds a star's management summary: status, name, a float quality rating, an int count, a string
 * amount in Aragemoney and an intro. It declares no serialVersionUID, so Java computes one from
 * the class shape and any field change alters it.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class StarManegeEntity implements Serializable {
	private String status;
	private String name;
	private float qualityRating;
	private int count;
	private String Aragemoney;
	private String intro;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This overload takes an int and widens it to float on assignment, so passing 4 stores 4.0f;
	 * an int argument selects this overload and a float argument selects the other.
	 */
	public void setQualityRating(int qualityRating) {
		this.qualityRating = qualityRating;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAragemoney(String aragemoney) {
		// The parameter differs from the field Aragemoney only in case, so the assignment reaches
		// the field without this.
		Aragemoney = aragemoney;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public float getQualityRating() {
		return qualityRating;
	}

	public void setQualityRating(float qualityRating) {
		this.qualityRating = qualityRating;
	}

	public int getCount() {
		return count;
	}

	public String getAragemoney() {
		return Aragemoney;
	}

	public String getIntro() {
		return intro;
	}

}
