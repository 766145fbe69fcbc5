/*
 * Posts an order's note and extension data to the confirm-order endpoint and passes the result to
 * a listener. The constructor loads the stored cookies into the shared FinalHttp client and then
 * starts the asynchronous request at once. On success the callback saves the cookies back, turns
 * the body into an array of strings taken from the "success" JSON array, and passes that array to
 * the listener. On failure the listener gets null and the error message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderPaser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnOrderParseLoadCompleteListener completeListener;
	private String[] orderStr;

	public ConfirmOrderPaser(String note, String orderExt,
			OnOrderParseLoadCompleteListener completeListener) {
		// Cookies are loaded before request() posts, so the stored session goes out with this
		// call.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;

		request(note,orderExt);
	}

	private void request(String note, String orderExt) {
		AjaxParams params = new AjaxParams();
		params.put("orderExt", orderExt);
		params.put("note", note);
		finalHttp.post(
				HttpUrl.USER_CON_ORDER,params,new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						completeListener.onOrderParseLoadComplete(null, strMsg);
						Log.i("onFailure", "strMsg"+strMsg);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("ConfirmOrderPaser", "t"+t);
						MyCookieStore.setcookieStore(finalHttp);
						// The parse returns null when the body has no "success" text or fails to
						// parse, so the listener can be called with (null, null).
						orderStr = getConfirmOrderPaser(t);
						completeListener.onOrderParseLoadComplete(orderStr, null);
					}
				});
	}

	private String[] getConfirmOrderPaser(String t) {
		JSONObject jsonObject;
		String[] orderIdString = null;
		// This is a substring test on the raw text, not a key lookup: if "success" appears only
		// inside a value, getJSONArray throws, the exception is caught, and null is returned.
		boolean con = t.contains("success");
		try {
			if (con) {
				jsonObject = new JSONObject(t);
				JSONArray orderIdArray = jsonObject.getJSONArray("success");
				orderIdString = new String[orderIdArray.length()];
				for (int i = 0; i < orderIdArray.length(); i++) {
					// optString turns each element into a string, so a body of {"success":[12,13]}
					// yields {"12","13"}.
					orderIdString[i] = orderIdArray.optString(i);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderIdString;
	}

}
