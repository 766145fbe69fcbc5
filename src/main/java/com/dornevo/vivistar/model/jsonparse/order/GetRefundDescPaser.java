/*
 * Fetches the refund details of an order and parses the reply into a RefundDesEntity. The
 * constructor loads cookies and posts the order id. The callback saves cookies, parses the reply
 * and hands the entity to the listener with a null message. On failure it hands over null with the
 * failure message. The parser tells apart a success payload, a server error and a reply holding
 * neither.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.RefundDesEntity;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRefundDescPaser {
	private FinalHttp finalHttp;
	private OnOrderParseLoadCompleteListener<RefundDesEntity> completeListener;
	/**
	 * Last parsed refund details; replaced on each successful reply.
	 */
	private RefundDesEntity desEntity;

	public GetRefundDescPaser(String orderId,
			OnOrderParseLoadCompleteListener<RefundDesEntity> completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(orderId);
	}

	private void request(String orderId) {
		AjaxParams params = new AjaxParams();
		String url = HttpUrl.GET_REFUND_DESC;
		params.put("orderId", orderId);
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onOrderParseLoadComplete(null, strMsg);
				Log.i("onFailure", "GetRefundDescPaser" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				MyCookieStore.setcookieStore(finalHttp);
				Log.i("GetRefundDescPaser", "GetRefundDescPaser" + t);
				// Parsing can yield null, which the listener receives together with a null
				// message.
				desEntity = getPayCouPonParser(t);
				Log.i("GetRefundDescPaser", "GetRefundDescPaser" + desEntity);
				completeListener.onOrderParseLoadComplete(desEntity, null);
			}
		});
	}

	/**
	 * Returns a filled entity, an entity with only the error set, or null when neither substring
	 * is present or a JSONException is thrown.
	 */
	private RefundDesEntity getPayCouPonParser(String t) {
		RefundDesEntity desEntity = null;
		try {
			JSONObject objectAll = new JSONObject(t);
			if (t.contains("success")) {
				// The branch is skipped only when the value equals the string "null"; otherwise
				// getJSONObject requires an object, and anything else throws and the method
				// returns null.
				if (!objectAll.get("success").equals("null")) {
					desEntity = new RefundDesEntity();
					JSONObject object = objectAll.getJSONObject("success");
					desEntity.setApplyType(object.getString("applyType"));
					desEntity.setApplyUserId(object.getString("applyUserId"));
					desEntity.setId(object.getString("id"));
					desEntity.setApplyDate(object.getString("applyDate"));
					desEntity.setgPayNubmer(object.getString("gpayNubmer"));
					desEntity.setOrderId(object.getString("orderId"));
					desEntity.setRefundDate(object.getString("refundDate"));
					desEntity.setRefundNote(object.getString("refundNote"));
					desEntity.setRefundNumber(object.getString("refundNumber"));
					desEntity.setRefundpath(object.getString("refundpath"));
					desEntity
							.setRefundReason(object.getString("refundReason"));
					desEntity.setRefundSum(object.getString("refundSum"));
					desEntity.setsPayNubmer(object.getString("spayNubmer"));
					desEntity.setStarNote(object.getString("starNote"));
					desEntity.setStatus(object.getString("status"));
				}
			} else if (t.contains("error")) {
				desEntity = new RefundDesEntity();
				desEntity.setError(objectAll.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing field anywhere in the payload discards the partly built entity.
			desEntity = null;
		}
		return desEntity;
	}
}
