/*
 * Fetches the city list and passes it to the listener as CityEntity objects, each holding an id
 * and an addrName. The constructor sends a POST without parameters to CITY_LIST right away.
 * onSuccess writes the cookie state, parses the body and delivers (list, null), and onFailure
 * delivers (null, message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.CityEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCityListParse {

	private List<CityEntity> list;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<CityEntity>> completeListener;

	public GetCityListParse(
			OnUserParseLoadCompleteListener<List<CityEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request();
	}

	public void request() {
		finalHttp.post(
				HttpUrl.CITY_LIST,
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
						Log.i("GetCityListParse", "GetCityListParse" + t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getUserAddressListParse(t);
						Log.i("UserGetAddressListParse", "UserGetAddressListParse"
								+ list);
						completeListener.onUserParseLoadComplete(list, null);
					}
				});
	}

	/**
	 * Returns an empty list, not null, when the body is not JSON or has no "success" text, so an
	 * empty list can mean either no cities or an unreadable reply.
	 */
	public List<CityEntity> getUserAddressListParse(String t) {
		List<CityEntity> info = new ArrayList<CityEntity>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				JSONArray jsonArray = jsonObject.getJSONArray("success");
				/*
				 * 成功的状态
				 */
				if (jsonArray.length() != 0) {
					CityEntity entity;
					JSONObject jsonA;
					for (int a = 0; a < jsonArray.length(); a++) {

						entity = new CityEntity();
						// opt returns the element without a type check; the cast assumes each
						// array entry is an object. A missing id or addrName throws, and the
						// cities read before it are still returned: if entry 4 lacks addrName,
						// entries 0 to 3 are kept.
						jsonA = (JSONObject) jsonArray.opt(a);
						entity.setId(jsonA.getString("id"));
						entity.setAddrName(jsonA.getString("addrName"));
						info.add(entity);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	

}
