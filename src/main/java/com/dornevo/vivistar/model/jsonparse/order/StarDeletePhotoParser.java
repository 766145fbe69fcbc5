/*
 * Asks the server to delete a star's photo, identified by an id and an image URL, and reports the
 * parsed answer through the listener. The constructor runs the cookie call, stores the listener
 * and fires request. The callback turns the body into a one-entry map with deletPhotoParser.
 * Because request is public, the same instance can send further deletes that reuse the listener.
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

public class StarDeletePhotoParser {
    private OnOrderParseLoadCompleteListener completeListener;
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public StarDeletePhotoParser(String id, String imageUrl, OnOrderParseLoadCompleteListener listener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = listener;
        request(id, imageUrl);
    }

    /**
     * Each call posts a new request and leads to its own listener callback, overwriting map when
     * it succeeds.
     */
    public void request(String id, String imageUrl) {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("imageUrl", imageUrl);
        finalHttp.post(HttpUrl.STAR_DELETEPHOTO, params, new AjaxCallBack<String>() {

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
                Log.i("StarDeletePhotoParser", "StarDeletePhotoParser" + t);
                MyCookieStore.setcookieStore(finalHttp);
                map = deletPhotoParser(t);
                Log.i("StarDeletePhotoParser", "StarDeletePhotoParser" + String.valueOf(map));
                // Parse failures reach the listener as a null map with a null message.
                completeListener.onOrderParseLoadComplete(map, null);
            }

        });
    }

    /**
     * Public so it can parse a body directly; a body containing "success" yields that key,
     * otherwise "error", and a missing key or invalid JSON gives null.
     */
    public Map<String, String> deletPhotoParser(String t) {
        JSONObject j;
        Map<String, String> res = new HashMap<String, String>();
        try {
            j = new JSONObject(t);
            if (t.contains("success")) {
                res.put("success", j.getString("success"));
            } else {
                res.put("error", j.getString("error"));
            }
        } catch (JSONException e) {
            res = null;
            e.printStackTrace();
        }
        return res;
    }
}
