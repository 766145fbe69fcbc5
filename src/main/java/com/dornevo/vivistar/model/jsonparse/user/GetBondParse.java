/*
 * Loads the margin records for a user and passes them to the listener as BondEntity objects. The
 * constructor posts userId at once. On success the cookie state is written, the body is parsed by
 * getBondEntityParse, and the listener receives (list, null); a network failure gives (null,
 * message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.BondEntity;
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

public class GetBondParse {

	private List<BondEntity> list;

	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<BondEntity>> completeListener;

	public GetBondParse(String userId,
			OnUserParseLoadCompleteListener<List<BondEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId);
	}

	public void request(String userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		String url = HttpUrl.MARGIN_MANAGEMENT;
		finalHttp.post(url, params, new AjaxCallBack<String>() {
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
				Log.i("GetBondParse", "GetBondParse" + t);
				MyCookieStore.setcookieStore(finalHttp);
				list = getBondEntityParse(t);
				Log.i("GetBondParse", "GetBondParse" + list);
				completeListener.onUserParseLoadComplete(list, null);
			}
		});
	}

	/**
	 * Never returns null: an unparsable body, a missing "success" key or an empty array all give
	 * an empty list, and the listener gets no error text for any of them.
	 */
	public List<BondEntity> getBondEntityParse(String t) {
		List<BondEntity> info = new ArrayList<BondEntity>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				JSONArray jsonArray = jsonObject
						.getJSONArray("success");
				/*
				 * 成功的状态
				 */
				if (jsonArray.length() != 0) {
					BondEntity entity;
					JSONObject jsonA;
					for (int a = 0; a < jsonArray.length(); a++) {

						entity = new BondEntity();
						jsonA = (JSONObject) jsonArray.opt(a);
						// All five values are read with getString, which turns JSON numbers into
						// text, so a money value of 12.5 arrives as "12.5". A missing key throws
						// and ends the loop, but entities already added stay in the returned list.
						entity.setId(jsonA.getString("id"));
						entity.setCustId(jsonA.getString("custId"));
						entity.setMoney(jsonA.getString("money"));
						entity.setNote(jsonA.getString("note"));
						entity.setCreateTime(jsonA.getString("createTime"));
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
