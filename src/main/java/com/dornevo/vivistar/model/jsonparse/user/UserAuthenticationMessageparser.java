/*
 * Sends a user's identity details to the server and hands the parsed reply to a listener. The
 * request body takes one of two shapes. With a company name present it carries company name and
 * description. Otherwise it carries the optional second ID image and self image. The first ID
 * image is added in both shapes when non-null. The constructor triggers the post after a cookie
 * call, and another cookie call follows a successful reply.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.text.TextUtils;
import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAuthenticationMessageEntity;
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

public class UserAuthenticationMessageparser {
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserAuthenticationMessageparser(UserAuthenticationMessageEntity userEntity, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(userEntity);
    }

    /**
     * Private, so the only request sent is the one the constructor triggers.
     */
    private void request(UserAuthenticationMessageEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("userId", entity.getUserId());
        params.put("realName", entity.getRealName());
        params.put("roleType", entity.getRoleType());
        params.put("phoneNum", entity.getPhoneNum());
        params.put("city", entity.getCity());
        // Added only when present, so a missing first image leaves the key out of the request.
        if (entity.getIdImage1() != null) {
            params.put("idImage1", entity.getIdImage1());
        }
        // A non-empty company name selects the company shape; TextUtils.isEmpty treats both null
        // and "" as empty.
        if (!TextUtils.isEmpty(entity.getCompanyName())) {
            params.put("companyName", entity.getCompanyName());
            // companyDesc is sent whenever companyName is, without a check of its own.
            params.put("companyDesc", entity.getCompanyDesc());
        } else if (TextUtils.isEmpty(entity.getCompanyName())) {
            // Each image key is added on its own, so the request may carry either, both or
            // neither.
            if (entity.getIdImage2() != null) {
                params.put("idImage2", entity.getIdImage2());
            }
            if (entity.getSelfImage() != null) {
                params.put("selfImage", entity.getSelfImage());
            }
        }
        finalHttp.post(HttpUrl.USER_IDENTITIFY, params, new AjaxCallBack<String>() {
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
                map = informationParse(t);
                Log.i("UserAuthenticationMessageparser", "UserAuthenticationMessageparser" + map);
                // The message is null on this path even when informationParse returns null, so a
                // listener must test the map itself to detect an unreadable reply.
                completeListener.onUserParseLoadComplete(map, null);
            }

        });
    }

    /**
     * Returns a map with one key, success or error, taken from the parsed body. Returns null when
     * the body is not JSON or lacks the chosen key.
     */
    private Map<String, String> informationParse(String t) {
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
