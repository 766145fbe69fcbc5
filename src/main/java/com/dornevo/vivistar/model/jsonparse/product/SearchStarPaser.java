/*
 * Posts a paged star search and turns the reply's "list" array into LimitProductListEntity objects
 * for a listener. The constructor calls MyCookieStore.getcookieStore on the client, stores the
 * listener and sends the request at once, so building the object is what starts the search. On
 * failure the listener gets null data and the error message. On success setcookieStore runs,
 * getSearchStar parses the text, and the listener gets the list with a null message. The parsed
 * result is also kept in the object field.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.LimitProductListEntity;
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
 * 搜索明星
 * 
 */
public class SearchStarPaser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener completeListener;
	/**
	 * Holds the last parsed result; it is written only in onSuccess and stays null until then.
	 */
	private Object object;

	public SearchStarPaser(String condition,String type, String city, String pageNow, String flag, OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;

		// The request goes out from the constructor, so the listener has to be stored first; the
		// class offers no way to set it later.
		request(condition, type, city, pageNow, flag);
	}

	private void request(String condition, String type, String city, String pageNow, String flag) {
		AjaxParams params = new AjaxParams();
		// For the conditions "明星祝福" and "网红" the city argument is ignored and "全国" is sent
		// instead; any other condition sends the given city. condition must not be null, since
		// equals is called on it.
		if (condition.equals("明星祝福")||condition.equals("网红")) {
			
			params.put("city", "全国");
		}else{
			params.put("city", city);
		}
		params.put("condition", condition);
		params.put("pageNow", pageNow);
		params.put("flag", flag);
		params.put("type", type);
		Log.i("params+++++++", ""+params);
		finalHttp.post(HttpUrl.SEARCH_STAR, params, new AjaxCallBack<String>() {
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
				Log.i("t","t"+ t);

				MyCookieStore.setcookieStore(finalHttp);
				object = getSearchStar(t);
				 Log.i("SearchStar","SearchStar" + object);
				 completeListener.onProductParseLoadComplete(object, null);
			}
		});
	}

	/**
	 * Never returns null: a missing "list", an empty array or a JSONException all yield an empty
	 * list. The check is a substring test on the raw text, so if the word appears elsewhere but
	 * the key is absent, getJSONArray throws and the catch returns the still empty list.
	 */
	public Object getSearchStar(String t) {
		List<LimitProductListEntity> entitie = new ArrayList<LimitProductListEntity>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (t.contains("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsObject_list = (JSONObject) array.opt(i);
						LimitProductListEntity entity = new LimitProductListEntity();

						// optString gives an empty string for a missing key, so every element
						// becomes an entity even when fields are absent; for example an element
						// {"id":"7"} yields id "7" and every other field empty.
						entity.setId(jsObject_list.optString("id"));
						entity.setProId(jsObject_list.optString("proId"));
						entity.setVid(jsObject_list.optString("vid"));
						entity.setProductName(jsObject_list.optString("productName"));
						entity.setProductDesc(jsObject_list.optString("productDesc"));
						entity.setProImage(jsObject_list.optString("proImage"));
						entity.setPrice1(jsObject_list.optString("price1"));
						entity.setPrice2(jsObject_list.optString("price2"));
						entity.setPromotionPrice(jsObject_list.optString("promotionPrice"));
						entity.setTagType(jsObject_list.optString("tagType"));
						entity.setServerType(jsObject_list.optString("serverType"));
						entity.setTimelength(jsObject_list.optString("timelength"));
						entity.setWorkType(jsObject_list.optString("workType"));
						entity.setStatus(jsObject_list.optString("status"));
						entity.setSaleSum(jsObject_list.optString("saleSum"));
						entity.setCreateDate(jsObject_list.optString("createDate"));
						entity.setApplyDate(jsObject_list.optString("applyDate"));
						entity.setCheckDate(jsObject_list.optString("checkDate"));
						entity.setDate1(jsObject_list.optString("date1"));
						entity.setDate2(jsObject_list.optString("date2"));
						entity.setStarId(jsObject_list.optString("starId"));
						entity.setServerType(jsObject_list.optString("serverType"));
						entity.setBeginDate(jsObject_list.optString("beginDate"));
						entity.setEndDate(jsObject_list.optString("endDate"));
						entity.setWorkTime(jsObject_list.optString("workTime"));
						entitie.add(entity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entitie;
	}
}
