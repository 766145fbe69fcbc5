/*
 * Links one image URL to a productId under its own ppid key, as a mutable serializable bean with
 * direct accessors.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class ProductDetailsImagesEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ppid;
	/**
	 * Nothing here stops several instances from sharing one productId, or orders them among
	 * themselves.
	 */
	private String productId;
	private String imageUrl;
	public String getPpid() {
		return ppid;
	}
	public void setPpid(String ppid) {
		this.ppid = ppid;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
