/*
 * Submits a request for help finding a star, sending the user, content, money, needed date-time
 * and contact phone, and reports the server's answer to a listener as a map. The constructor calls
 * MyCookieStore.getcookieStore, stores the listener and posts at once. On failure the listener
 * gets null and the message; on success setcookieStore runs and the listener gets the parsed map,
 * which is also kept in the public map field.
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
 * 帮找明星
 * 
 */
public class ViViFoundStarParse {
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	OnProductParseLoadCompleteListener completeListener;
	public Map<String, String> map;

	public ViViFoundStarParse(String userId, String content, String money, String needDateTime, String contactPhone, OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId, content, money, needDateTime, contactPhone);
	}

	private void request(String userId, String content, String money, String needDateTime, String contactPhone) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("content", content);
		params.put("money", money);
		params.put("needDateTime", needDateTime);
		params.put("contactPhone", contactPhone);

		finalHttp.post(HttpUrl.VIVI_FOUND_STAR, params,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onProductParseLoadComplete(null, strMsg);
				Log.i("dddddddddddddddd","strMsg" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("dddddddddddddddd","code"+ t);
				MyCookieStore.setcookieStore(finalHttp);
				
				map = vvFoundStarParse(t);
				Log.i("deleteTag","tag" + (map));
				completeListener.onProductParseLoadComplete(map, null);
				
			}
		});
	}

	/**
	 * The success test is a substring check on the raw text, so the word appearing anywhere in the
	 * reply chooses the "success" branch. If that key is then absent, the JSONException makes the
	 * result null, as it does for invalid JSON or a reply with neither key.
	 */
	private Map<String, String> vvFoundStarParse(String t) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object;
			object = new JSONObject(t);
			if (t.contains("success")) {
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
