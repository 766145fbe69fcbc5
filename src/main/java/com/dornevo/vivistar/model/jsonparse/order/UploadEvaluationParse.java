/*
 * Posts a user's evaluation of an order, copying ids, text, four rating levels and five image
 * fields from an UploadEvaluationEntity. It then reports a one-entry "success" or "error" map to
 * the listener. The constructor stores the listener and sends the request at once, and results
 * arrive asynchronously through the callback. Unlike the other parsers here, it does not call
 * MyCookieStore.getcookieStore before posting, but it does save cookies after a successful reply.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UploadEvaluationEntity;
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

public class UploadEvaluationParse {
	OnOrderParseLoadCompleteListener completeListener;
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	/**
	 * Public and replaced by each successful reply; it is null when that reply could not be
	 * parsed.
	 */
	public Map<String, String> map;
	public UploadEvaluationParse(UploadEvaluationEntity entity,
			OnOrderParseLoadCompleteListener completeListener) {
		this.completeListener = completeListener;
		request(entity);
	}
	/**
	 * Every field is read from entity without a null check, so a null entity throws inside the
	 * constructor before any request is made.
	 */
	private void request(UploadEvaluationEntity entity) {
		AjaxParams params = new AjaxParams();
		params.put("userId", entity.getUserId());
        params.put("starId", entity.getStarId());
        params.put("orderId", entity.getOrderId());
        params.put("content", entity.getContent());
        params.put("level", entity.getLevel());
        params.put("profLevel", entity.getProfLevel());
        params.put("comLevel", entity.getComLevel());
        params.put("attitudeLevel", entity.getAttitudeLevel());
        params.put("image1", entity.getImage1());
        params.put("image2", entity.getImage2());
        params.put("image3", entity.getImage3());
        params.put("image4", entity.getImage4());
        params.put("image5", entity.getImage5());
        
		finalHttp.post(HttpUrl.UPLOAD_EVALUATION, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onOrderParseLoadComplete(null,strMsg);
				Log.i("dddddddddddddddd", "strMsg" + strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("dddddddddddddddd", "code" + t);
				MyCookieStore.setcookieStore(finalHttp);
				// A parse failure yields null here, and the listener then receives null with a
				// null message.
				map = uploadEvaluationParse(t);
				Log.i("deleteTag", "tag" + map);
				completeListener.onOrderParseLoadComplete(map, null);
			}
           
		});
	}
	/**
	 * The raw text decides the branch, the key for that branch must exist, and any JSONException
	 * yields null. For example, {"success":"ok"} gives {success=ok}, and {"msg":"x"} fails on the
	 * missing "error" key and gives null.
	 */
	private Map<String,String> uploadEvaluationParse(String t) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object;
		try {
			object = new JSONObject(t);
			if(t.contains("success")){
				String success = object.getString("success");
				map.put("success", success);
			}else{
			String error = object.getString("error");
			map.put("error", error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

}
