/*
 * Requests a verification code for a phone number and passes the parsed reply to a listener.
 * Building the object stores the listener and posts at once. A successful body becomes a one-entry
 * success or error map, with a fixed message when parsing yields null. A network failure gives a
 * null map plus the client's message. This request makes no cookie store calls.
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

public class UserCodeParse {

    /**
     * Public and overwritten by each successful reply, so it holds the last parsed result; the
     * client and listener fields below are package-private.
     */
    public Map<String, String> map;
    FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserCodeParse(String username, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        this.completeListener = completeListener;
        request(username);
    }

    public void request(String username) {
        AjaxParams params = new AjaxParams();
        // The username argument is sent as the phone number field, so it must hold the number the
        // code is sent to.
        params.put("phoneNum", username);

        finalHttp.post(HttpUrl.GETCODE, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                completeListener.onUserParseLoadComplete(null, strMsg);
                Log.i("dddddddddddddddd", "strMsg" + strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The raw body is logged before parsing, including bodies that later fail to
                // parse.
                Log.i("dddddddddddddddd", "code" + t);
                map = getcodeParse(t);
                completeListener.onUserParseLoadComplete(map, map == null ? "Invalid response from server" : null);
            }

        });

    }

    /**
     * Returns null on a JSONException, which covers both a body that is not JSON and a missing
     * success or error key.
     */
    public Map<String, String> getcodeParse(String t) {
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
