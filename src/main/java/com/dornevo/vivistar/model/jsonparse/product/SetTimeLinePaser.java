/*
 * Sends a product's time and route settings and passes the raw reply text to a listener without
 * parsing it. The constructor calls MyCookieStore.getcookieStore, stores the listener and posts
 * straight away. On failure the listener gets null and the message; on success setcookieStore runs
 * and the listener receives the reply string unchanged.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 设置时间和路线
 * 
 */
public class SetTimeLinePaser{

	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnProductParseLoadCompleteListener completeListener;

	public SetTimeLinePaser(String mServiceType,String userId,String proId,Map<String, String>maptime, OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(mServiceType,userId,proId,maptime);

	}

	private void request(String mServiceType,String userId,String proId,Map<String, String> maptime) {
		// Writes userId, proId and serverType into the caller's own map, so that map is changed
		// after the call and any entries it already had under these keys are replaced.
		maptime.put("userId", userId);
		maptime.put("proId", proId);
		maptime.put("serverType", mServiceType);
		AjaxParams params = new AjaxParams(maptime);

		finalHttp.post(HttpUrl.PRDUCT_SET_TIMELINE, params,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onProductParseLoadComplete(null, strMsg);
				Log.i("onFailure","strMsg" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("setTimelinePaser","t"+  t);

				MyCookieStore.setcookieStore(finalHttp);
				completeListener.onProductParseLoadComplete(t, null);
			}
		});
	}
}
