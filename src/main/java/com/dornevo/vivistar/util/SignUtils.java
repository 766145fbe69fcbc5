/*
 * Signs text with an RSA private key, turning the UTF-8 bytes of the content into a one-line
 * base64 signature. Any failure, a bad key included, is printed and turned into null, so callers
 * must check the result before use.
 */
package com.dornevo.vivistar.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单的RSA签名（SHA1WithRSA，私钥为base64编码的PKCS8）
 */
public class SignUtils {

	/** The base64 signature of content, or null when the key cannot sign. */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
