/*
 * Pairs a product's LimitProductEntity, held in success, with an isFocus string; both are null
 * until set.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class GetProductEntity implements Serializable {
	private static final long serialVersionUID = 1L;
    String isFocus;
    /**
     * Has package access like isFocus, and holds the same reference that was passed to setSuccess.
     */
    LimitProductEntity success;
	
	public String getIsFocus() {
		return isFocus;
	}
	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}
	public LimitProductEntity getSuccess() {
		return success;
	}
	public void setSuccess(LimitProductEntity success) {
		this.success = success;
	}

}
