/*
 * Holds one payment-setup reply: an error string, or one of two nested sets of string fields. The
 * first set has order, partner, key and amount values, and the second has app, nonce, prepay, sign
 * and timestamp values. Nothing here checks that only one part is set, so callers test error and
 * each nested field for null themselves.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

/**
 * The reply of getAliPayInfo.do (aliChlidEntity) or getWxPayInfo.do (weiChatEntity), or its error.
 */
public class AliPayEntitiy implements Serializable {
	/**
	 * A fixed ID keeps serialized copies readable after compatible field changes; without it Java
	 * derives one from the class shape, and such a change breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;
	private String error;
	private AliPayChlidEntity aliChlidEntity;
	private WeiChatPayEntity weiChatEntity;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public AliPayChlidEntity getAliChlidEntity() {
		return aliChlidEntity;
	}
	public void setAliChlidEntity(AliPayChlidEntity aliChlidEntity) {
		this.aliChlidEntity = aliChlidEntity;
	}
	public WeiChatPayEntity getWeiChatEntity() {
		return weiChatEntity;
	}
	public void setWeiChatEntity(WeiChatPayEntity weiChatEntity) {
		this.weiChatEntity = weiChatEntity;
	}
	/**
	 * A non-static inner class: each instance holds a reference to an enclosing AliPayEntitiy,
	 * which is serialized along with it, and code outside needs outer.new AliPayChlidEntity() to
	 * build one.
	 */
	public class AliPayChlidEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String body;
		private String notify_url;
		private String out_trade_no;
		private String partner;
		private String privateKye;
		private String publicKey;
		private String seller;
		private String sign_type;
		private String subject;
		/**
		 * An amount kept as text, like every field here; parse it before any arithmetic, and
		 * expect null when it was never set.
		 */
		private String total_fee;
		public String getBody() {
			return body;
		}
		public void setBody(String body) {
			this.body = body;
		}
		public String getNotify_url() {
			return notify_url;
		}
		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}
		public String getOut_trade_no() {
			return out_trade_no;
		}
		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}
		public String getPartner() {
			return partner;
		}
		public void setPartner(String partner) {
			this.partner = partner;
		}
		public String getPrivateKye() {
			return privateKye;
		}
		public void setPrivateKye(String privateKye) {
			this.privateKye = privateKye;
		}
		public String getPublicKey() {
			return publicKey;
		}
		public void setPublicKey(String publicKey) {
			this.publicKey = publicKey;
		}
		public String getSeller() {
			return seller;
		}
		public void setSeller(String seller) {
			this.seller = seller;
		}
		public String getSign_type() {
			return sign_type;
		}
		public void setSign_type(String sign_type) {
			this.sign_type = sign_type;
		}
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getTotal_fee() {
			return total_fee;
		}
		public void setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
		}
	}
	/**
	 * Also non-static, with the same tie to an enclosing AliPayEntitiy as the other nested class.
	 */
	public class WeiChatPayEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String appid;
		private String nonce_str;
		private String packageValue;
		private String partnerid;
		private String prepay_id;
		private String sign;
		/**
		 * Kept as a string rather than a number, so it passes on exactly as set, with no
		 * conversion or range check.
		 */
		private String timestamp;
		public String getAppid() {
			return appid;
		}
		public void setAppid(String appid) {
			this.appid = appid;
		}
		public String getNonce_str() {
			return nonce_str;
		}
		public void setNonce_str(String nonce_str) {
			this.nonce_str = nonce_str;
		}
		public String getPackageValue() {
			return packageValue;
		}
		public void setPackageValue(String packageValue) {
			this.packageValue = packageValue;
		}
		public String getPartnerid() {
			return partnerid;
		}
		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}
		public String getPrepay_id() {
			return prepay_id;
		}
		public void setPrepay_id(String prepay_id) {
			this.prepay_id = prepay_id;
		}
		public String getSign() {
			return sign;
		}
		public void setSign(String sign) {
			this.sign = sign;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
	}
}
