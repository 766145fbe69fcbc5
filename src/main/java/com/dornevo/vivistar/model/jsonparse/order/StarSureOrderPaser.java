/*
 * Confirms an order's timeline for a star. The constructor stores the listener and posts starId
 * and orderId at once, and the asynchronous callback turns the JSON reply into a one-entry map
 * keyed "success" or "error". A reply that cannot be parsed reaches the listener as a null map
 * with an "invalid response: " message carrying the raw body.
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

public class StarSureOrderPaser {

	private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private Map<String,String> map;

	public StarSureOrderPaser(String orderId,String starId, OnOrderParseLoadCompleteListener<Map<String, String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(orderId,starId);
	}

	private void request(final String orderId,final String starId) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);
		params.put("orderId", orderId);
		String url = HttpUrl.STAR_CONFIRM_TIMELINE;
		finalHttp.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			    completeListener.onOrderParseLoadComplete(null, strMsg);
			    Log.i("onFailure", "strMsg" + strMsg);

			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess( String t) {
				super.onSuccess(t);
				Log.i("StarSureOrderPaser", "t" + t);
				MyCookieStore.setcookieStore(finalHttp);
				map = getStarSureOrderPaser(t);
				completeListener.onOrderParseLoadComplete(map, map == null ? "invalid response: " + t : null);
			}

		});
	}

	/**
	 * Example: {"success":"done"} gives {success=done} and {"error":"late"} gives {error=late}. A
	 * body that is not JSON gives null.
	 */
	public Map<String, String> getStarSureOrderPaser(String t) {
		Map<String,String> map = new HashMap<String, String>();
		JSONObject object;
		try {
			object = new JSONObject(t);
			// The branch is chosen by searching the raw text for "success", not by key. If the
			// word occurs but the key does not, getString throws and null is returned.
			if(t.contains("success")){
				String success = object.getString("success");
				map.put("success", success);
			}else{
			String error = object.getString("error");
			map.put("error", error);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	}
