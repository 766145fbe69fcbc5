/*
 * Loads the music image entries of one star and hands them to a listener as StarMusicEntity
 * objects. The constructor calls MyCookieStore.getcookieStore, stores the listener and posts the
 * starId straight away. On failure the listener receives null and the message; on success
 * setcookieStore runs, getStarMusicParse reads the "list" array and the listener receives the
 * list, which is never null. The list also stays in the list field.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarMusicEntity;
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
 * 明星音悦图片
 * 
 */
public class StarMusicParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener<List<StarMusicEntity>>completeListener;
	private List<StarMusicEntity> list;
	
	public StarMusicParse(String starId, OnProductParseLoadCompleteListener<List<StarMusicEntity>>completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId);
	}
	
	private void request(String starId) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);

		finalHttp.post(HttpUrl.GET_STAR_MUSIC, params,new AjaxCallBack<String>() {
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
				Log.i("StarMusicParse","StarMusicParse"+ t);

				MyCookieStore.setcookieStore(finalHttp);
				
				list = getStarMusicParse(t);
				
				Log.i("StarMusicParse","StarMusicParse"+ (list));
				completeListener.onProductParseLoadComplete(list, null);
			}
		});
	}

	/**
	 * A missing "list" key or an empty array gives an empty list. getString throws when an element
	 * lacks any of the four keys, and the catch returns only the elements added before it; with
	 * three elements where the second has no "lineId", the result holds just the first.
	 */
	private List<StarMusicEntity> getStarMusicParse(String t) {
		List<StarMusicEntity> list = new ArrayList<StarMusicEntity>();
		StarMusicEntity entity;
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonList = (JSONObject) jsonArray.opt(i);
						entity = new StarMusicEntity();
						entity.setId(jsonList.getString("id"));
						entity.setLineId(jsonList.getString("lineId"));
						entity.setMusicImage(jsonList.getString("musicImage"));
						entity.setStarId(jsonList.getString("starId"));
						
						list.add(entity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
}
