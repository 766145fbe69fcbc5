/*
 * Sends a password change and reports the parsed reply to a listener. With both phone number and
 * code non-null, the request names the user by phone and code. Otherwise it sends the old
 * password. The new and confirmation passwords are sent either way. The constructor posts after
 * the cookie call and after storing the listener. A successful reply runs the second cookie call
 * before being parsed into a success or error map.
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

public class UserChangePassvordParse {
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    /**
     * Callers choose the mode by what they pass. For example, old password "a1" with null phone
     * and code gives the old-password mode. Phone and code both set gives the code mode, and
     * oldPassword is then ignored.
     */
    public UserChangePassvordParse(String oldPassword, String newPassword, String confirmPassword, String code, String phoneNum, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(oldPassword, newPassword, confirmPassword, code, phoneNum);
    }

    private void request(String oldPassword, String newPassword, String confirmPassword, String code, String phoneNum) {
        AjaxParams params = new AjaxParams();
        // The two new passwords are not compared here; both go to the server as given.
        params.put("newPassword", newPassword);
        params.put("confirmPassword", confirmPassword);
        // The code mode needs both values. A phone number with a null code falls back to the
        // old-password mode.
        if (phoneNum != null && code != null) {
            // This fixed flag value is sent only in the code mode.
            params.put("flag", "abc");
            params.put("phoneNum", phoneNum);
            params.put("code", code);
        } else {
            params.put("password", oldPassword);
        }
        finalHttp.post(HttpUrl.USER_CHANGE_PASSWORD, params, new AjaxCallBack<String>() {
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
                MyCookieStore.setcookieStore(finalHttp);
                map = changePasswordParse(t);
                Log.i("UserChangePassword", "UserChangePassword" + map);
                // A null map, meaning the body was not JSON or lacked the chosen key, comes with a
                // fixed message so the listener still gets a reason.
                completeListener.onUserParseLoadComplete(map, map == null ? "invalid response" : null);
            }
        });
    }

    /**
     * Picks success or error by searching the raw text, then reads that key. A JSONException from
     * either step returns null.
     */
    private Map<String, String> changePasswordParse(String t) {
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
