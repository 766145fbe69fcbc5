/*
 * Requests payment parameters for an order from one of two server endpoints and parses the reply
 * into an AliPayEntitiy. A non-null type selects the Alipay endpoint and fills an
 * AliPayChlidEntity. A null type selects the WeChat endpoint and fills a WeiChatPayEntity. The
 * same type is passed to the parser, so the reply is read with the matching set of keys. Cookie
 * handling and listener reporting follow the same order as the other parsers: load, post, then
 * save, parse and report.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.AliPayEntitiy;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAliPayMsgParse {
	private FinalHttp finalHttp;
	private OnOrderParseLoadCompleteListener<AliPayEntitiy> completeListener;
	private AliPayEntitiy aliEntity;

	public GetAliPayMsgParse(String type, String id, String ordernumber,
			String productName, String total,
			OnOrderParseLoadCompleteListener<AliPayEntitiy> completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(type, id, ordernumber, productName, total);
	}

	/**
	 * type is final because the success callback passes it on to the parser after the post
	 * returns.
	 */
	private void request(final String type, String id, String ordernumber,
			String productName, String total) {
		AjaxParams params = new AjaxParams();
		String url;
		// Only nullness decides the endpoint; any non-null value, including an empty string,
		// selects Alipay.
		if (type != null) {
			url = HttpUrl.GET_ALIPAY_MSG;// 获取阿里支付信息
		} else {
			url = HttpUrl.GET_WEICHAT_MSG;// 获取微信支付信息
		}
		// Both endpoints receive the same four parameters.
		params.put("id", id);
		params.put("ordernumber", ordernumber);
		params.put("productName", productName);
		params.put("total", total);
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onOrderParseLoadComplete(null, strMsg);
				Log.i("onFailure", "GetAliPayMsgParse" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				MyCookieStore.setcookieStore(finalHttp);
				aliEntity = getAliPayParse(t, type);
				Log.i("GetAliPayMsgParse", "GetAliPayMsgParse" + aliEntity);
				// A parse failure reaches the listener as a null entity with a null message, while
				// a server error arrives as an entity with its error field set.
				completeListener.onOrderParseLoadComplete(aliEntity, null);
			}
		});
	}

	/**
	 * Outcomes: an entity with one child set on success, or a bare entity when "success" is not an
	 * object. It returns an entity holding only the error text when the text lacks "success", and
	 * null on any JSONException.
	 */
	protected AliPayEntitiy getAliPayParse(String t, String type) {
		AliPayEntitiy aliEntit = new AliPayEntitiy();
		try {
			JSONObject objectAll = new JSONObject(t);
			// Substring test on the raw text; optJSONObject then yields null when the value is
			// missing or not an object, leaving the entity empty.
			if (t.contains("success")) {
				JSONObject object = objectAll.optJSONObject("success");
				if (object != null) {
					if (type != null) {
						// The child objects are inner classes, so they are created through the
						// outer instance they belong to.
						AliPayEntitiy.AliPayChlidEntity aliPayChlidEntity = aliEntit.new AliPayChlidEntity();
						aliPayChlidEntity.setBody(object.getString("body"));
						aliPayChlidEntity.setNotify_url(object
								.getString("notify_url"));
						aliPayChlidEntity.setOut_trade_no(object
								.getString("out_trade_no"));
						aliPayChlidEntity
								.setPartner(object.getString("partner"));
						aliPayChlidEntity.setPrivateKye(object
								.getString("privateKye"));
						aliPayChlidEntity.setPublicKey(object
								.getString("publicKey"));
						aliPayChlidEntity.setSeller(object.getString("seller"));
						aliPayChlidEntity.setSign_type(object
								.getString("sign_type"));
						aliPayChlidEntity.setSubject(object
								.getString("subject"));
						aliPayChlidEntity.setTotal_fee(object
								.getString("total_fee"));
						aliEntit.setAliChlidEntity(aliPayChlidEntity);
					} else {
						AliPayEntitiy.WeiChatPayEntity chatPayEntity = aliEntit.new WeiChatPayEntity();
						chatPayEntity.setAppid(object.getString("appid"));
						chatPayEntity
								.setNonce_str(object.getString("nonce_str"));
						chatPayEntity.setPackageValue(object
								.getString("packageValue"));
						chatPayEntity.setPartnerid(object
								.getString("partnerid"));
						chatPayEntity.setPrepay_id(object.getString("prepay_id"));
						chatPayEntity.setSign(object.getString("sign"));
						chatPayEntity
								.setTimestamp(object.getString("timestamp"));
						aliEntit.setWeiChatEntity(chatPayEntity);
					}

				}
			} else {
				// If the error key is also missing, getString throws and the method returns null.
				aliEntit.setError(objectAll.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			aliEntit = null;
		}
		return aliEntit;
	}
}
