/*
 * Asks the server for the app version record for a phone type and hands it to the listener as an
 * AppVersionEntity. The constructor sends the POST immediately. onSuccess writes the cookie state,
 * parses the body with getversionParse and passes (entity, null), while onFailure passes (null,
 * message). The versionEntity field keeps only the last parsed result.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.AppVersionEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询App版本信息
 */
public class AppVersionUploadPaser {

	private AppVersionEntity versionEntity;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<AppVersionEntity> completeListener;

	public AppVersionUploadPaser(String phoneType,
			OnUserParseLoadCompleteListener<AppVersionEntity> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(phoneType);
	}

	public void request(String phoneType) {

		AjaxParams params = new AjaxParams();
		params.put("phoneType", phoneType);
		finalHttp.post(HttpUrl.APP_VERSION_UPLOAD, params,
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
						Log.i("t", "t" + t);
						MyCookieStore.setcookieStore(finalHttp);
						// A malformed body makes versionEntity null, so the listener receives
						// (null, null).
						versionEntity = getversionParse(t);
						Log.i("versionEntity", "versionEntity"
								+ String.valueOf(versionEntity));
						completeListener.onUserParseLoadComplete(versionEntity,
								null);
					}
				});
	}

	public AppVersionEntity getversionParse(String t) {
		AppVersionEntity versionlist = new AppVersionEntity();
		JSONObject jsonObject;
		try {
			 jsonObject = new JSONObject(t);
			// optJSONObject returns null when "success" is absent or not an object, leaving an
			// entity whose fields all keep their defaults and whose error is unset.
			if (t.contains("success")) {
				JSONObject successObj=jsonObject.optJSONObject("success");
			
			if (successObj!=null) {
			
				// Each field is copied only when its key exists, so a partial record still fills
				// what it can; getInt throws, nulling the whole result, if id or createTime cannot
				// be read as a number.
				if(successObj.has("id"))
				versionlist.setId(successObj.getInt("id"));
				if (successObj.has("phoneType"))
				versionlist.setPhoneType(successObj.getString("phoneType"));
				if (successObj.has("versionNo"))
				versionlist.setVersionNo(successObj.getString("versionNo"));
				if (successObj.has("appUrl"))
				versionlist.setAppUrl(successObj.getString("appUrl"));
				if (successObj.has("createTime"))
				versionlist.setCreateTime(successObj.getInt("createTime"));
			}
			
			} else {
				// Any body without the text "success" yields an entity carrying only this fixed
				// message as its error.
				versionlist.setError("系统繁忙，请稍后再试");
			}
		} catch (JSONException e) {
			versionlist = null;
			e.printStackTrace();
		}
		return versionlist;
	}

}
