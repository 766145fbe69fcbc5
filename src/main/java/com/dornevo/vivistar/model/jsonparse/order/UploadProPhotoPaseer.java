/*
 * Posts a product id and an images string to the add-product-picture endpoint as soon as an
 * instance is constructed, then reports the outcome once through the listener given to the
 * constructor. The constructor stores the listener before calling request, because the
 * asynchronous callbacks read that field. A network failure yields a null map plus the failure
 * message. A response body goes through getUploadProPhotoPaseer, and its map, or null, is handed
 * on with a null message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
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

public class UploadProPhotoPaseer {
	private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private Map<String, String> map;

	public UploadProPhotoPaseer(String proId, String images,
			OnOrderParseLoadCompleteListener<Map<String, String>> completeListener) {
		// The shared client is passed to MyCookieStore before the post; after a successful
		// response it is passed to setcookieStore before the body is parsed.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(proId, images);
	}

	private void request(String proId, String images) {
		AjaxParams params = new AjaxParams();
		params.put("proId", proId);
		params.put("images", images);
		finalHttp.post(HttpUrl.ADD_PRODUCT_PIC,
				params, new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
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
						Log.i("UploadProPhotoPaseer", "t" + t);
						MyCookieStore.setcookieStore(finalHttp);
						map = getUploadProPhotoPaseer(t);
						completeListener.onOrderParseLoadComplete(map, null);
					}

				});
	}

	/**
	 * The branch is chosen by a substring search of the raw text, not by key lookup. For example
	 * {"success":"ok"} gives {success=ok} and {"error":"bad"} gives {error=bad}. Text that is not
	 * a JSON object, or that lacks the key of the chosen branch, throws JSONException and makes
	 * the result null.
	 */
	public Map<String, String> getUploadProPhotoPaseer(String t) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				map.put("success", jsonObject.getString("success"));
			} else {
				map.put("error", jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			map = null;
			e.printStackTrace();
		}
		return map;
	}
}
