/*
 * Loads the video preview entries of one star and hands them to a listener as StarVedioEntity
 * objects. The constructor calls MyCookieStore.getcookieStore, stores the listener and posts the
 * starId straight away. On failure the listener receives null and the message; on success
 * setcookieStore runs, getStarVedioParse builds the list and the listener receives it. The result
 * stays in the list field as well.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarVedioEntity;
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

/**
 * 明星视频图片
 * 
 */
public class StarVedioParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener<List<StarVedioEntity>> completeListener;
	private List<StarVedioEntity> list;

	public StarVedioParse(String starId, OnProductParseLoadCompleteListener<List<StarVedioEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId);
	}

	private void request(String starId) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);

		finalHttp.post(HttpUrl.GET_STAR_VEDIO, params,new AjaxCallBack<String>() {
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
				Log.i("StarVedioParse","StarVedioParse"+  t);

				MyCookieStore.setcookieStore(finalHttp);
              list = getStarVedioParse(t);
              
              Log.i("StarVedioParse","StarVedioParse"+  list);
				completeListener.onProductParseLoadComplete(list, null);
			}
		});
	}

	/**
	 * Never returns null. The presence test is a substring check on the raw text, so a reply that
	 * mentions "list" without having that key makes getJSONArray throw, and the catch returns an
	 * empty list.
	 */
	private List<StarVedioEntity> getStarVedioParse(String t) {
		List<StarVedioEntity> list = new ArrayList<StarVedioEntity>();
		StarVedioEntity starVedioEntity;
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (t.contains("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray.length() != 0) {
					// getString throws if an element lacks id, lineId, viewImage or starId; the
					// catch then returns only the entries added before that element, for example
					// two of five if the third is incomplete.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonList = (JSONObject) jsonArray.opt(i);
						starVedioEntity = new StarVedioEntity();
						starVedioEntity.setId(jsonList.getString("id"));
						starVedioEntity.setLineId(jsonList.getString("lineId"));
						starVedioEntity.setViewImage(jsonList.getString("viewImage"));
						starVedioEntity.setStarId(jsonList.getString("starId"));
						list.add(starVedioEntity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
