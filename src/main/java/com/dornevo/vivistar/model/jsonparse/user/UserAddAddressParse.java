/*
 * Saves a new delivery address for a user and reports the server's reply to the listener. The
 * constructor posts the five fields of the given UserAddressEntity immediately. On success the
 * cookie state is written and registerParse turns the body into a map. The listener then gets
 * (map, null), or (null, parseError) when parsing failed; onFailure gives (null, message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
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

public class UserAddAddressParse {

	private Map<String, String> map;
	/**
	 * Set only inside the catch of registerParse and read in onSuccess only when the map is null,
	 * so it holds the message of the JSONException that produced that null.
	 */
	private String parseError;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

	public UserAddAddressParse(UserAddressEntity userAddressEntity, 
			OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);

		this.completeListener = completeListener;
		request(userAddressEntity);

	}

	public void request(UserAddressEntity userAddressEntity) {

		AjaxParams params = new AjaxParams();
		params.put("userId", userAddressEntity.getUserId());
		params.put("contactName", userAddressEntity.getContactName());
		params.put("contactPhone", userAddressEntity.getContactPhone());
		params.put("detailAdress", userAddressEntity.getDetailAdress());
		params.put("location", userAddressEntity.getLocation());

		finalHttp.post(HttpUrl.USER_ADD_ADDRESS, params,
				new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						completeListener.onUserParseLoadComplete(null, strMsg);
						Log.i("onFailure", "strMsg" + strMsg);

					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						MyCookieStore.setcookieStore(finalHttp);
						map = registerParse(t);
						Log.i("RegisterParse", "RegisterParse" + map);
						completeListener.onUserParseLoadComplete(map,
								map == null ? parseError : null);
					}
				});
	}

/**
 * 
 * @param t{"success":"操作成功"}
 * @return  map
 */
	public Map<String, String> registerParse(String t) {

		Map<String, String> maps = new HashMap<String, String>();
		JSONObject jsonObject;
		try {

			jsonObject = new JSONObject(t);
			// The test is on raw text, so "success" anywhere, even inside an error message, takes
			// this branch; the example reply above gives {success=操作成功}. A key missing after the
			// test throws, and the method returns null.
			if (t.contains("success")) {
				maps.put("success", jsonObject.getString("success"));
			} else {
				maps.put("error", jsonObject.getString("error"));
			}

		} catch (JSONException e) {
			maps = null;
			parseError = e.getMessage();
			e.printStackTrace();

		}

		return maps;
	}

}
