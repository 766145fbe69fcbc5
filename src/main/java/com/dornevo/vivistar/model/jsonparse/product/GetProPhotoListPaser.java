/*
 * Fetches the image URLs of one product by posting its id to the product-picture-list endpoint
 * when constructed, and reports a list of strings to the listener. A network failure gives null
 * with the failure message. A successful body is reduced to the imageUrl of each element of its
 * "success" array. A parse failure is reported as null with a fixed "parse error" message.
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

public class GetProPhotoListPaser {
	private OnProductParseLoadCompleteListener<List<String>> completeListener;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<String> list;

	public GetProPhotoListPaser(String proid,
			OnProductParseLoadCompleteListener<List<String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(proid);
	}

	private void request(String proid) {
		AjaxParams params = new AjaxParams();
		params.put("proId", proid);
		finalHttp.post(HttpUrl.GET_PRODUCT_PIC_LIST,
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
						Log.i("GetProPhotoListPaser", "t" + t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getGetProPhotoListPaser(t);
						// Only a null list carries the "parse error" message; an empty list, for
						// example from a body without "success", is delivered with a null message.
						completeListener.onProductParseLoadComplete(list,
								list == null ? "parse error" : null);
					}

				});
	}

	/**
	 * Returns one URL per array element, in array order. For example
	 * {"success":[{"imageUrl":"a"},{"imageUrl":"b"}]} yields [a, b]. Text without the substring
	 * "success" skips parsing of the array and returns an empty list. Invalid JSON, a non-array
	 * "success" or an element missing imageUrl throws JSONException and returns null.
	 */
	public List<String> getGetProPhotoListPaser(String t) {
		List<String> list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				JSONArray jsonArray = jsonObject.getJSONArray("success");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					list.add(jsonObject2.getString("imageUrl"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

}
