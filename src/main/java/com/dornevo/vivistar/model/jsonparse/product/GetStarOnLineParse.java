/*
 * Posts a username to the user-status endpoint as soon as it is constructed, then hands the
 * listener either a map with at most a "status" entry, or null plus the error message.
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

public class GetStarOnLineParse {
	FinalHttp finalHttp;
	public Map<String, String> map;
	OnProductParseLoadCompleteListener completeListener;

	public GetStarOnLineParse(String name, OnProductParseLoadCompleteListener completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		// Called on the shared client before posting; onSuccess later calls setcookieStore on the
		// same client.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		// The request starts here, so the listener field must be assigned first.
		request(name);
	}

	private void request(String name) {
		AjaxParams params = new AjaxParams();
		params.put("username", name);
		finalHttp.post(HttpUrl.USER_STATUS, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A null map tells the listener the request failed, with strMsg as the reason.
				completeListener.onProductParseLoadComplete(null, strMsg);
				Log.i("dddddddddddddddd", "strMsg" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("dddddddddddddddd", "code" + t);
				MyCookieStore.setcookieStore(finalHttp);
				// map is null if the body is not JSON, so the listener then gets null with no
				// message.
				map = starOnlineParse(t);
				Log.i("deleteTag", "tag" + map);
				completeListener.onProductParseLoadComplete(map, null);
			}

		});

	}

	// Returns null if the response is not valid JSON
	private Map<String, String> starOnlineParse(String t) {
		Map<String, String> tagName = new HashMap<String, String>();
		JSONObject json;
		try {
			json = new JSONObject(t);
			// A valid JSON body without "status" gives an empty map, not null.
			if (t.contains("status")) {
				tagName.put("status", json.getString("status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tagName = null;
		}
		return tagName;
	}

}
