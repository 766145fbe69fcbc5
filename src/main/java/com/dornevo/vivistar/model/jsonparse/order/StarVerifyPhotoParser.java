/*
 * Submits a list of images for a star's photo verification and reduces the JSON reply to a
 * one-entry map keyed "success" or "error". The constructor stores the listener and calls
 * request() immediately. With a non-null starId, request() posts starId and images and reports
 * through the asynchronous callback. With a null starId it reports a fixed message synchronously.
 * Cookies are loaded into the client before the post and saved after a successful reply.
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

/**
 * 明星相册
 *
 */
public class StarVerifyPhotoParser {
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnOrderParseLoadCompleteListener completeListener;
    private Map<String, String> map;

    /**
     * The listener is assigned first because the null-starId branch of request() calls it during
     * construction.
     */
    public StarVerifyPhotoParser(String starId, String images, OnOrderParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(starId, images);
    }


    private void request(String starId,String images) {
        AjaxParams params = new AjaxParams();
        if (starId != null) {
            params.put("starId", starId);
            params.put("images", images);
            String url = HttpUrl.STAR_VERIFYPHOTO;
            finalHttp.post(url, params, new AjaxCallBack<String>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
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
                    Log.i("StarVerifyPhotoParser", "StarVerifyPhotoParser" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    map = starPhotoVertifyParse(t);
                    Log.i("StarVerifyPhotoParser", "StarVerifyPhotoParser" + String.valueOf(map));
                    completeListener.onOrderParseLoadComplete(map, null);
                }
            });
        } else {
            completeListener.onOrderParseLoadComplete(null, "参数不能为空");
        }
    }

    /**
     * Example: {"success":"1"} gives {success=1} and {"error":"busy"} gives {error=busy}. A body
     * that is not JSON, or that lacks the key its branch reads, returns null, which the callback
     * passes on with a null message.
     */
    private Map<String,String> starPhotoVertifyParse(String t) {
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
