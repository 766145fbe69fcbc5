/*
 * Fetches the list of locked dates for a star by posting its id to the star-lock-date endpoint
 * when constructed, and delivers the dates as strings to the listener. Network failures give null
 * with the failure message. A successful body is read by getGetStarLockDateListPaser, whose null
 * result is reported with the message "invalid response". Any non-null list, even an empty one, is
 * delivered with a null message.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStarAllLockDatePaser {
	private OnProductParseLoadCompleteListener<List<String>> completeListener;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<String> list;

	public GetStarAllLockDatePaser(String starId,
			OnProductParseLoadCompleteListener<List<String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId);
	}

	private void request(String starId) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);
		finalHttp.post(HttpUrl.STAR_LOCK_DATE,
				params, new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						completeListener.onProductParseLoadComplete(null,
								strMsg);
						Log.i("onFailure", "strMsg" + strMsg);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i("GetStarAllLockDatePaser", "t" + t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getGetStarLockDateListPaser(t);
						// The early return keeps the listener to a single call per response.
						if (list == null) {
							completeListener.onProductParseLoadComplete(null,
									"invalid response");
							return;
						}
						completeListener.onProductParseLoadComplete(list, null);
					}

				});
	}

	/**
	 * Unlike the other parsers, this one checks for the "list" key itself rather than a substring
	 * of the raw text. Each array element is cast to String, so the array is expected to hold
	 * plain strings. For example {"list":["a","b"]} yields [a, b] and {"other":1} yields an empty
	 * list. Invalid JSON or a non-array "list" returns null.
	 */
	public List<String> getGetStarLockDateListPaser(String t) {
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					String listAll = (String) jsonArray.opt(i);
					list.add(listAll);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
