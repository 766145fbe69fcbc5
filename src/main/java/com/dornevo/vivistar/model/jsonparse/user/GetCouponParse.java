/*
 * Fetches one page of the user's coupons over HTTP and reports them through a listener. The
 * constructor loads the saved session cookies into the shared FinalHttp and starts the request at
 * once, so creating the object is the call. On success the cookies are saved back, the body is
 * parsed into ConponEntity objects and the listener gets either the list with a null error or null
 * with an error text.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.ConponEntity;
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

/**
 * The user's coupons, one page (pageNow, 1-based) of {"list":[{id,couponName,coupontype,money}]}.
 */
public class GetCouponParse {

	private List<ConponEntity> list;

	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<ConponEntity>> completeListener;

	public GetCouponParse(String userId, String pageNow,
			OnUserParseLoadCompleteListener<List<ConponEntity>> completeListener) {
		// Must run before request so the post carries the logged-in session.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId, pageNow);
	}

	/**
	 * Can be called again for another page; each call reports to the same listener.
	 */
	public void request(String userId, String pageNow) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("pageNow", pageNow);
		finalHttp.post(HttpUrl.USER_GET_COUPON, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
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
				Log.i("GetCouponParse", "GetCouponParse" + t);
				// Stores the cookies after each successful reply, so later requests keep any
				// session change the server made.
				MyCookieStore.setcookieStore(finalHttp);
				list = getCouponEntityParse(t);
				if (list == null) {
					completeListener.onUserParseLoadComplete(null, "Invalid response");
					return;
				}
				completeListener.onUserParseLoadComplete(list, null);
			}
		});
	}

	public List<ConponEntity> getCouponEntityParse(String t) {
		List<ConponEntity> info = new ArrayList<ConponEntity>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// A body without the text "list" yields an empty list, not null, so the listener sees
			// success with no coupons.
			if (t.contains("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int a = 0; a < jsonArray.length(); a++) {
					// Each element must be an object with all four keys; a missing key throws
					// JSONException, which discards the whole page and returns null.
					JSONObject jsonA = (JSONObject) jsonArray.opt(a);
					ConponEntity entity = new ConponEntity();
					entity.setId(jsonA.getString("id"));
					entity.setCouponName(jsonA.getString("couponName"));
					entity.setCoupontype(jsonA.getString("coupontype"));
					entity.setMoney(jsonA.getString("money"));
					info.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}

}
