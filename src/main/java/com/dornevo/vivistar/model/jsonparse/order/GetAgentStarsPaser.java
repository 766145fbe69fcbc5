/*
 * Loads one page of stars for a user id from the server and parses each one, with its tags, into a
 * NewHotStarListEntity. The constructor loads cookies and posts id, pageNow and an optional
 * status. The success callback saves cookies, parses the reply and reports the list. Unlike a
 * plain success, a null parse result is reported with the message "JSON parse error". A network
 * failure reports null with the library's message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.StarTagEntity;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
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

public class GetAgentStarsPaser {
	private FinalHttp finalHttp;
	private OnOrderParseLoadCompleteListener<List<NewHotStarListEntity>> completeListener;
	/**
	 * Last parsed page; replaced on every successful reply.
	 */
	private List<NewHotStarListEntity> list;

	public GetAgentStarsPaser(String userId, String pageNow, String status,
			OnOrderParseLoadCompleteListener<List<NewHotStarListEntity>> completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId, pageNow, status);
	}

	private void request(String userId, String pageNow, String status) {
		AjaxParams params = new AjaxParams();
		String url = HttpUrl.GET_STAR_LIST;
		params.put("id", userId);
		params.put("pageNow", pageNow);
		// The status parameter is only added when non-null, so a null status leaves it out of the
		// request entirely.
		if (status != null) {
			params.put("status", status);
		}
		finalHttp.post(url, params, new AjaxCallBack<String>() {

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
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("t", "t" + t);
				MyCookieStore.setcookieStore(finalHttp);
				list = getGetAgentStarsPaser(t);
				Log.i("CategoryTags", "CategoryTags" + list);
				// The message depends only on whether parsing returned null; an empty list (no
				// "list" key, or every entry filtered) counts as success with a null message.
				completeListener.onOrderParseLoadComplete(list,
						list == null ? "JSON parse error" : null);
			}
		});
	}

	/**
	 * Returns an empty list when the text has no "list", and null when any JSONException occurs,
	 * which discards the whole page.
	 */
	private List<NewHotStarListEntity> getGetAgentStarsPaser(String t) {
		List<NewHotStarListEntity> list = new ArrayList<>();
		try {
			JSONObject object = new JSONObject(t);
			// Raw substring check; if "list" only occurs inside some value, getJSONArray throws
			// and the method returns null.
			if (t.contains("list")) {
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = (JSONObject) array.opt(i);
					// Entries whose status string is "0" are skipped; for statuses "1", "0", "2"
					// the result holds two entities.
					if (!jsonObject.getString("status").equals("0")) {
						NewHotStarListEntity entity = new NewHotStarListEntity();
						entity.setVid(jsonObject.getString("vid"));
						entity.setUserId(jsonObject.getString("userId"));
						entity.setFocus(jsonObject.getString("focus"));
						entity.setStarId(jsonObject.getString("starId"));
						entity.setStarImage(jsonObject.getString("starImage"));
						entity.setStarName(jsonObject.getString("starName"));
						entity.setStageName(jsonObject.getString("stageName"));
						entity.setEvaluateSum(jsonObject
								.getString("evaluateSum"));
						entity.setCity(jsonObject.getString("city"));
						entity.setOrders(jsonObject.getString("orders"));
						entity.setCreditLevel(jsonObject
								.getString("creditLevel"));
						entity.setAveragePrice(jsonObject
								.getString("averagePrice"));
						entity.setServerType(jsonObject.getString("serverType"));
						entity.setStatus(jsonObject.getString("status"));
						List<StarTagEntity> list1 = new ArrayList<>();
						// A JSON null reads back as the string "null" through getString, so such
						// stars skip the tag loop and never get setVtags called.
						if (!jsonObject.getString("vtags").equals("null")) {
							JSONArray arrayTags = jsonObject
									.getJSONArray("vtags");
							for (int j = 0; j < arrayTags.length(); j++) {
								StarTagEntity tagEntity = new StarTagEntity();
								JSONObject tagJson = (JSONObject) arrayTags
										.opt(j);
								tagEntity.setTid(tagJson.getString("tid"));
								tagEntity.setStarId(tagJson
										.getString("starId"));
								tagEntity
										.setTagName(tagJson.getString("tagName"));
								tagEntity
										.setTagType(tagJson.getString("tagType"));
								tagEntity
										.setStatus(tagJson.getString("status"));
								tagEntity.setTagId(tagJson.getString("tagId"));
								list1.add(tagEntity);

							}
							// Tags are attached only when vtags held an array; an empty array
							// gives an empty tag list rather than none.
							entity.setVtags(list1);
						}
						list.add(entity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
