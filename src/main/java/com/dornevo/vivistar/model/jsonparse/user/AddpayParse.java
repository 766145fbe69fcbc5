/*
 * Posts a payment account (a type and an account string) for the logged-in user and reports the
 * server's reply as a one-entry map. Constructing the object sends the request at once, and the
 * result arrives later through the listener. After a response the listener gets (map, null); after
 * a network failure it gets (null, message). The cookie-store read runs before the POST, and the
 * cookie-store write runs after each successful response, ahead of parsing.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.easemob.chatuidemo.DemoApplication;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddpayParse {

	private Map<String, String> map;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

	/**
	 * 提交信息 返回数据
	 * 
	 * @param userId
	 * @param type
	 * @param account
	 * @param completeListener
	 */
	public AddpayParse(String userId, String type, String account,
			OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId, type, account);
	}

	/**
	 * request进行网络请求，userId取当前登录用户
	 */
	public void request(String userId, String type, String account) {
		AjaxParams params = new AjaxParams();
		params.put("userId", DemoApplication.userEntity.getUserId());
		params.put("type", type);
		params.put("account", account);
		finalHttp.post(
				HttpUrl.ADD_USER_ACCOUNT,
				params, new AjaxCallBack<String>() {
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
						// If the body is not valid JSON, map is null and the listener then gets
						// (null, null), with no error text.
						map = addpayParse(t);
						Log.i("AddpayParse", "AddpayParse" + map);
						completeListener.onUserParseLoadComplete(map, null);
					}
				});
	}

	/**
	 * 
	 * @param t
	 * @return parse()返回解析json
	 */
	public Map<String, String> addpayParse(String t) {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// The branch is chosen by searching the raw text, so "success" anywhere in the body,
			// as a key or a value, takes the first branch; a key that is then missing throws and
			// yields null. Example: {"success":"ok"} gives {success=ok}, and {"error":"bad"} gives
			// {error=bad}.
			if (t.contains("success")) {
				maps.put("success", jsonObject.getString("success"));
			} else {
				maps.put("error", jsonObject.getString("error"));
			}

		} catch (JSONException e) {
			maps = null;
			e.printStackTrace();

		}
		return maps;
	}

}
