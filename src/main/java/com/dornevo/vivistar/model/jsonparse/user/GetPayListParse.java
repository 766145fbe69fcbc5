/*
 * Loads the payment accounts saved for a user and passes them to the listener as PayEntity
 * objects. The constructor posts userId at once. onSuccess parses the body, which fills list and
 * may set parseError, then reads parseError straight away to send either (list, null) or (null,
 * error text). A network failure gives (null, message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.PayEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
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

public class GetPayListParse {

	private List<PayEntity> list;
	/**
	 * Written only by getUserpayListParse: null after a clean parse, the exception text after a
	 * failed one.
	 */
	private String parseError;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<PayEntity>> completeListener;

	public GetPayListParse(String userId,
			OnUserParseLoadCompleteListener<List<PayEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId);
	}

	public void request(String userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		finalHttp.post(HttpUrl.GET_USER_ACCOUNT, params,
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
						Log.i("UserGetAddressListParse", "UserGetAddressListParse"
								+ t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getUserpayListParse(t);
						Log.i("UserGetAddressListParse", "UserGetAddressListParse"
								+ list);
						// A parse error replaces the list with null, so a partly filled list is
						// never handed out.
						completeListener.onUserParseLoadComplete(
								parseError == null ? list : null, parseError);
					}
				});
	}

	/*
	 * {"list":[{"id":7,"account":"111","type":"111","userId":89},{"id":10,
	 * "account"
	 * :"98","type":"87","userId":89},{"id":11,"account":"111","type":"89"
	 * ,"userId":89}]}
	 */
	public List<PayEntity> getUserpayListParse(String t) {
		List<PayEntity> info = new ArrayList<PayEntity>();
		// Cleared first so an error from an earlier response does not mark this one as failed.
		parseError = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			// isNull is true both for an absent key and for a JSON null, so {"list":null} or {}
			// yields an empty list with no error. The sample above yields three entities, each
			// with userId "89".
			if (t.contains("list") && !jsonObject.isNull("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				PayEntity entity;
				JSONObject jsonA;
				for (int a = 0; a < array.length(); a++) {
					entity = new PayEntity();
					jsonA = (JSONObject) array.opt(a);
					entity.setAccount(jsonA.getString("account"));
					entity.setId(jsonA.getString("id"));
					entity.setType(jsonA.getString("type"));
					entity.setUserId(jsonA.getString("userId"));

					info.add(entity);

				}		
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			parseError = e.toString();
		}

		return info;
	}
}
