/*
 * Sends a request naming an address id and a user id, and reports the result to a listener. The
 * constructor stores the listener and posts at once, so callers need no separate call. Success
 * replies go through addressUpdateParse; failures arrive as a null map with the HTTP client's
 * message. No cookie store calls are made for this request.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.Utils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressDleParse {
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserAddressDleParse(String id, String user_id, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        this.completeListener = completeListener;
        // Both ids go to the server as given; nothing here checks them for null or empty values.
        request(id, user_id);
    }

    public void request(String id, String user_id) {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("userId", user_id);
        finalHttp.post(HttpUrl.USER_DLE_ADDRESS, params, new AjaxCallBack<String>() {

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
                map = addressUpdateParse(t);
                Log.i("RegisterParse", "RegisterParse" + map);
                // A null map means the body was not valid JSON or lacked the expected key, so the
                // listener gets a fixed message instead of null.
                completeListener.onUserParseLoadComplete(map, map == null ? "parse error" : null);
            }

        });

    }

    /**
     * Returns a one-entry map keyed success or error. A JSONException from parsing or from the key
     * lookup makes the result null.
     */
    public Map<String, String> addressUpdateParse(String t) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(t);
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

}
