/*
 * Fetches the current hot search labels by posting an empty parameter set to the hot-search
 * endpoint when constructed, and delivers HotSearchLabelsEntity objects to the listener. Network
 * failures give null with the failure message. Successful bodies are parsed by getHotSearchLabels,
 * whose null result is reported as "JSON parse error". An empty or filled list is delivered with a
 * null message. The listener is a raw type, so the delivered list is not type-checked here.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.HotSearchLabelsEntity;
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

public class HotSearchLabelsPaser {
	private OnProductParseLoadCompleteListener completeListener;
	private List<HotSearchLabelsEntity> list;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

	public HotSearchLabelsPaser(
			OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request();
	}

	private void request() {
		AjaxParams params = new AjaxParams();
		// No parameters are added; the request is identified by its URL alone.
		finalHttp.post(HttpUrl.SEARCH_HOT_SEARCH,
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
						Log.i("t", "t" + t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getHotSearchLabels(t);
						// The early return keeps the listener to one call per response; without it
						// the null list would be delivered a second time with a null message.
						if (list == null) {
							completeListener.onProductParseLoadComplete(null,
									"JSON parse error");
							return;
						}
						Log.i("HotSearchLabels", "HotSearchLabels" + list);
						completeListener.onProductParseLoadComplete(list, null);
					}
				});
	}

	/**
	 * The body must be a JSON object, or parsing fails and the method returns null. The array is
	 * read only when the raw text contains the substring "list"; otherwise an empty list is
	 * returned. Each element needs id, searchtext, createDate and orderId. A single missing key
	 * throws JSONException and makes the whole result null, not a shorter list. For example
	 * {"list":[{"id":"1","searchtext":"x","createDate":"d","orderId":"2"}]} yields one entity.
	 */
	private List<HotSearchLabelsEntity> getHotSearchLabels(String t) {
		List<HotSearchLabelsEntity> list = new ArrayList<HotSearchLabelsEntity>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (t.contains("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					HotSearchLabelsEntity entity = new HotSearchLabelsEntity();
					JSONObject object = (JSONObject) array.opt(i);
					entity.setId(object.getString("id"));
					entity.setSearchtext(object.getString("searchtext"));
					entity.setCreateDate(object.getString("createDate"));
					entity.setOrderId(object.getString("orderId"));
					list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
