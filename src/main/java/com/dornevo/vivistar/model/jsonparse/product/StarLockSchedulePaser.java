/*
 * Locks or unlocks a star's schedule for one work date and reports the server's success or error
 * value to a listener as a map. The constructor calls MyCookieStore.getcookieStore, stores the
 * listener and posts at once. On failure the listener gets null and the message; on success
 * setcookieStore runs and the listener gets the parsed map, which is null when the reply cannot be
 * parsed.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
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

/**
 * 明星锁定和解锁
 * 
 */
public class StarLockSchedulePaser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener<Map<String,String>> completeListener;
	private Map<String,String> map;

	/**
	 * flag is a Boolean unboxed when passed to request, so a null flag throws NullPointerException
	 * before anything is sent.
	 */
	public StarLockSchedulePaser(String starId, String workDate,Boolean flag, OnProductParseLoadCompleteListener<Map<String, String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId, workDate, flag);
	}

	private void request(String starId, String workDate, boolean flag) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);
		params.put("workDate", workDate);
      String URL = null;
      // true selects the lock URL and false the unlock URL; both send the same starId and workDate
      // fields.
      if (flag) {
    	  URL = HttpUrl.START_TIMELINE_LOCK;
		}else {
			URL = HttpUrl.START_TIMELINE_UNLOCK;
		}
		finalHttp.post(URL, params,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onProductParseLoadComplete(null, strMsg);
				Log.i("onFailure","strMsg" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("StarLockSchedulePaser","t"+  t);

				MyCookieStore.setcookieStore(finalHttp);
				map = getStarLockSchedulePaser(t);

				completeListener.onProductParseLoadComplete(map, null);
			}
		});
	}

	/**
	 * Yields a one-entry map: "success" if that key exists, else "error". If neither key exists or
	 * the text is not JSON, the JSONException makes the result null.
	 */
	public Map<String, String> getStarLockSchedulePaser(String t) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(t);
			if (object.has("success")) {
				map.put("success", object.getString("success"));
			}else{
				map.put("error", object.getString("error"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}
}
