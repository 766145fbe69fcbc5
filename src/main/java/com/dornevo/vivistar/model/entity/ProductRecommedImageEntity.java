/*
 * Groups the main recommendations and the main subjects into one Serializable object. Each list is
 * stored and returned by reference and is null until its setter runs.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductRecommedImageEntity  implements Serializable{
	/**
	 * Fixed so serialized instances keep a stable version id.
	 */
	private static final long serialVersionUID = 1L;
	private List<ProductmainRecommedEntity>  mainRecommends;
	private List<ProductmainSubjectsEntity> mainSubjects;
	public List<ProductmainRecommedEntity> getMainRecommends() {
		return mainRecommends;
	}
	public void setMainRecommends(List<ProductmainRecommedEntity> mainRecommends) {
		this.mainRecommends = mainRecommends;
	}
	public List<ProductmainSubjectsEntity> getMainSubjects() {
		return mainSubjects;
	}
	public void setMainSubjects(List<ProductmainSubjectsEntity> mainSubjects) {
		this.mainSubjects = mainSubjects;
	}
	
	
	
}
