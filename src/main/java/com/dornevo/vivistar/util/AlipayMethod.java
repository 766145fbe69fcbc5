/*
 * Builds the signed order string that the Alipay mobile payment call takes, from values carried in
 * an AliPayEntitiy. getValue copies the child entity's fields into the single shared instance. It
 * then calls getOrderInfo, which reads those fields back and joins them with fixed parameters as
 * key="value" pairs separated by &. That text is signed with the private key through SignUtils,
 * and the signature and sign type are appended. The fields keep the values of the latest getValue
 * call.
 */
package com.dornevo.vivistar.util;

import android.util.Log;

import com.dornevo.vivistar.model.entity.AliPayEntitiy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝对接服务器返回信息
 * 
 */
public class AlipayMethod {
	private static final AlipayMethod INSTANCE = new AlipayMethod();

	public static final AlipayMethod getInstance() {
		return INSTANCE;
	}

	private String partner, seller, total_fee, out_trade_no, subject, notify_url, body;
	private String rsa_private;
	private String rsa_public;

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getValue(AliPayEntitiy aliEntity) {
		partner = aliEntity.getAliChlidEntity().getPartner();
		seller = aliEntity.getAliChlidEntity().getSeller();
		rsa_private = aliEntity.getAliChlidEntity().getPrivateKye();
		total_fee = aliEntity.getAliChlidEntity().getTotal_fee();
		out_trade_no = aliEntity.getAliChlidEntity().getOut_trade_no();
		subject = aliEntity.getAliChlidEntity().getSubject();
		notify_url = aliEntity.getAliChlidEntity().getNotify_url();
		body = aliEntity.getAliChlidEntity().getBody();
		Log.i("partner", partner);
		Log.i("seller", seller);
		Log.i("notify_url", notify_url);
		return getOrderInfo();
	}

	private String getOrderInfo() {

		String orderInfo = "partner=" + "\"" + partner + "\"";

		orderInfo = orderInfo + "&seller_id=" + "\"" + seller + "\"";

		orderInfo = orderInfo + "&out_trade_no=" + "\"" + out_trade_no + "\"";

		orderInfo = orderInfo + "&subject=" + "\"" + subject + "\"";

		orderInfo = orderInfo + "&body=" + "\"" + body + "\"";

		orderInfo = orderInfo + "&total_fee=" + "\"" + total_fee + "\"";

		orderInfo = orderInfo + "&notify_url=" + "\"" + notify_url + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		Log.i("orderInfo", "~~~~~~~~~~~~" + orderInfo);
		try {
			// The signature covers everything built so far, so sign and sign_type are added after
			// signing and are not part of the signed text. The signature is URL-encoded before it
			// is put in quotes, so characters such as + or / in it reach the server as percent
			// escapes.
			orderInfo += "&sign=\"" + URLEncoder.encode(sign(orderInfo), "UTF-8") + "\"&" + getSignType();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			// If encoding throws, the method returns null instead of an unsigned string.
			orderInfo = null;
		}

		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		return SignUtils.sign(content, rsa_private);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
