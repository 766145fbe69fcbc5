/*
 * Posts a delete-or-cancel request for an order, made either as the user or as the star, and
 * reports the outcome as a one-entry map. The constructor loads cookies, then request() sends
 * orderId and status together with the chosen identity to DELETE_OR_CANCEL_ORDER. On success the
 * cookies are saved, the body is reduced to {"success": value} or {"error": value}, and the
 * listener gets that map. On failure it gets null and the message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOrCancelOrderParse {

	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private Map<String, String> map;
	OnOrderParseLoadCompleteListener completeListener;

	public DeleteOrCancelOrderParse(String userId,String starId, String orderId, String status,OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId,starId, orderId, status);
	}

	private void request(String userId,String starId, String orderId, String status) {
		AjaxParams params = new AjaxParams();
		// A non-null userId takes precedence, and starId is then not sent even if it is given.
		if (userId!=null) {
			params.put("userId", userId);
			params.put("orderId", orderId);
			params.put("status", status);
		}else{
			params.put("starId", starId);
			params.put("orderId", orderId);
			params.put("status", status);
		}
		
		finalHttp.post(
				HttpUrl.DELETE_OR_CANCEL_ORDER,params,new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						completeListener.onOrderParseLoadComplete(null, strMsg);
						Log.i("dddddddddddddddd", "strMsg"+strMsg);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("dddddddddddddddd", "code"+t);
						MyCookieStore.setcookieStore(finalHttp);
						map = deleteOrCancelOrderParse(t);
						Log.i("deleteTag", "tag"+map);
						completeListener.onOrderParseLoadComplete(map, null);
					}
				});
	}
	private Map<String, String> deleteOrCancelOrderParse(String t) {

		Map<String, String> tagMap = new HashMap<String, String> ();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// The branch depends on a substring of the raw text. For example, {"error":"no
			// success"} contains "success", so getString("success") throws and the map becomes
			// null.
			boolean con = t.contains("success");
			if (con) {
				String success = jsonObject.getString("success");
				tagMap.put("success", success);
			}else {
				String error = jsonObject.getString("error");
				tagMap.put("error", error);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A null map means the body was not JSON or lacked the expected key, and the listener
			// then receives (null, null).
			tagMap=null;
		}
		return tagMap;
	}
}
