/*
 * Asks the server to switch the account to a new phone number, confirmed by a code, and reports
 * the parsed reply to a listener. The constructor runs the cookie call, stores the listener and
 * calls request. request posts only when both arguments are non-null. Successful replies trigger
 * the second cookie call and are parsed into a success or error map. Network failures and missing
 * arguments both reach the listener as a null map with a message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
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

public class UserChangeNewPhoneParse {


    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserChangeNewPhoneParse(String phoneNum, String code, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        // Must be set before request, since the missing-argument branch calls the listener at
        // once.
        this.completeListener = completeListener;
        request(phoneNum, code);
    }

    private void request(String phoneNum, String code) {
        AjaxParams params = new AjaxParams();
        // Only null is rejected; empty strings pass this check and go to the server.
        if (phoneNum != null && code != null) {
            params.put("newPhone", phoneNum);
            params.put("code", code);
            finalHttp.post(HttpUrl.USER_CHANGE_NEW_PHNOE, params, new AjaxCallBack<String>() {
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
                    // Logs the raw body before parsing, so an unparseable reply still shows up in
                    // the log.
                    Log.i("UserChangeNewPhone", "UserChangeNewPhone+" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    map = changeNewPhoneParse(t);
                    Log.i("UserChangeNewPhone", "UserChangeNewPhone+" + map);
                    // The message is always null here, so a null map caused by a bad body arrives
                    // without a message.
                    completeListener.onUserParseLoadComplete(map, null);
                }

            });
        } else {
            // Runs synchronously inside the constructor, so the listener is called before the
            // constructor returns and no request is posted.
            completeListener.onUserParseLoadComplete(null, "参数不能为空");
        }
    }

    /**
     * Example: {"success":"ok"} becomes {success=ok}. A body without the word success is read for
     * an error key; if that key is absent, the JSONException makes the result null.
     */
    private Map<String, String> changeNewPhoneParse(String t) {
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
            e.getMessage();
            map = null;
        }
        return map;
    }

}
