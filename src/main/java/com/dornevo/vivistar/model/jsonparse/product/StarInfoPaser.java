/*
 * Fetches one star's profile by starId and maps the reply's "success" object onto a StarEntity for
 * a listener. The constructor calls MyCookieStore.getcookieStore, stores the listener and posts at
 * once. On failure the listener gets null and the message; on success setcookieStore runs,
 * getStarInfo parses the text and the listener receives the entity, which may be null. The result
 * is also kept in the entity field.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星信息
 * 
 */
public class StarInfoPaser {

	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener completeListener;
	private StarEntity entity;

	public StarInfoPaser(String starId, OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId);
	}

	/**
	 * Public, so calling it again on the same object sends another post that reports to the same
	 * listener.
	 */
	public void request(String starId) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);

		finalHttp.post(HttpUrl.SEARCH_STAR_INFO,params, new AjaxCallBack<String>() {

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
				Log.i("StarInfoPaser", "t" + t);

				MyCookieStore.setcookieStore(finalHttp);
				entity = getStarInfo(t);
				Log.i("StarInfoPaser", "StarInfoPaser" + entity);
				completeListener.onProductParseLoadComplete(entity, null);
			}
		});

	}

	/**
	 * Returns null when the text is not valid JSON or has no "success" key. getString throws on
	 * any missing field, and the catch then returns the entity filled up to that field; for
	 * example a reply lacking "city" yields an entity with applyDate, birthday and checkDate set
	 * and the rest unset.
	 */
	public StarEntity getStarInfo(String t) {
		StarEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (jsonObject.has("success")) {
				JSONObject object = jsonObject.getJSONObject("success");
				entity = new StarEntity();

				entity.setApplyDate(object.getString("applyDate"));
				entity.setBirthday(object.getString("birthday"));
				entity.setCheckDate(object.getString("checkDate"));
				entity.setCity(object.getString("city"));
				entity.setCreateDate(object.getString("createDate"));
				entity.setHobby(object.getString("hobby"));
				entity.setIdCardNo(object.getString("idCardNo"));
				entity.setIdImage1(object.getString("idImage1"));
				entity.setIdImage2(object.getString("idImage2"));
				entity.setPhoneNum(object.getString("phoneNum"));
				entity.setSign(object.getString("sign"));
				entity.setStageName(object.getString("stageName"));
				entity.setStarId(object.getString("starId"));
				entity.setStarImage(object.getString("starImage"));
				entity.setStarIntroduce(object.getString("starIntroduce"));
				entity.setStarName(object.getString("starName"));
				entity.setStatus(object.getString("status"));
				entity.setTagType(object.getString("tagType"));
				entity.setUserId(object.getString("userId"));
				entity.setVid(object.getString("vid"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
}
