/*
 * Fetches the service tags offered by a star and parses them into a list of OrderSelectTypeEntity.
 * The constructor loads cookies and calls request(), which is public and can be called again. A
 * null starId is reported straight to the listener with a fixed message and no network call.
 * Otherwise a successful reply saves cookies and is parsed, and the resulting list, possibly empty
 * or null, is reported with a null message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.OrderSelectTypeEntity;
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
import org.json.JSONObject;

public class GetServiceTypePaser {
	private FinalHttp finalHttp;
	private OnOrderParseLoadCompleteListener completeListener;
	private List<OrderSelectTypeEntity> list;

	public GetServiceTypePaser(String starId,
			OnOrderParseLoadCompleteListener completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId);
	}

	public void request(String starId) {
		AjaxParams params = new AjaxParams();
		String url = HttpUrl.SELECT_SERVICE_TYPE;
		if (starId != null) {
			params.put("starId", starId);
			// A fixed flag value is sent with every request alongside the star id.
			params.put("flag", "abc");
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
					Log.i("t", "ServiceType" + t);
					MyCookieStore.setcookieStore(finalHttp);
					list = getSelectServiceType(t);
					Log.i("SelectType", "SelectType" + list);
					completeListener.onOrderParseLoadComplete(list, null);
				}
			});
		} else {
			// With a null starId this runs synchronously inside the constructor, which is why the
			// listener is assigned before request() is called.
			completeListener.onOrderParseLoadComplete(null, "参数不正确");
		}
	}

	/**
	 * Returns an empty list when the text has no "success" or the array is empty, and null on any
	 * exception.
	 */
	public List<OrderSelectTypeEntity> getSelectServiceType(String t) {
		List<OrderSelectTypeEntity> entities = new ArrayList<OrderSelectTypeEntity>();
		try {
			JSONObject object = new JSONObject(t);
			if (t.contains("success")) {
				JSONArray array = object.getJSONArray("success");
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						OrderSelectTypeEntity entity = new OrderSelectTypeEntity();
						JSONObject objects = (JSONObject) array.opt(i);
						entity.setStarId(objects.getString("starId"));
						entity.setTagId(objects.getString("tagId"));
						entity.setTagName(objects.getString("tagName"));
						entity.setTagType(objects.getString("tagType"));
						// The server key "tid" is stored through settId.
						entity.settId(objects.getString("tid"));
						entities.add(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return entities;
	}
}
