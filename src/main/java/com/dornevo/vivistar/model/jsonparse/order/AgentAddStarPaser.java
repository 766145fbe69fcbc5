/*
 * Registers a star under a user on the server and reports the reply as a one-entry map. The
 * constructor applies stored cookies to the client, keeps the listener and posts userId, starName
 * and phoneNum at once. The success callback passes the client to setcookieStore, parses the body
 * with getAgentAddStarPaser and hands the map to the listener.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarEntity;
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

public class AgentAddStarPaser {
    private Map<String, String> map;
    private FinalHttp finalHttp;
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;

    public AgentAddStarPaser(StarEntity bean, OnOrderParseLoadCompleteListener<Map<String, String>> listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        request(bean);
    }

    private void request(StarEntity bean) {
        AjaxParams params = new AjaxParams();
        params.put("userId", bean.getUserId());
        params.put("starName", bean.getStarName());
        params.put("phoneNum", bean.getPhoneNum());
        finalHttp.post(HttpUrl.ADD_STAR_BROKERS, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                super.onFailure(t, errorNo, strMsg);
                // On a network or HTTP failure the listener gets a null map and the library's
                // message.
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
                Log.i("t", "t" + t);
                // After a successful response the client is handed to MyCookieStore.setcookieStore
                // before the body is parsed.
                MyCookieStore.setcookieStore(finalHttp);
                map = getAgentAddStarPaser(t);

                Log.i("AgentAddStarPaser", "AgentAddStarPaser" + map);

                // The message is always null here, so a null map from an unparseable body or
                // missing key reaches the listener with no text.
                completeListener.onOrderParseLoadComplete(map, null);

            }
        });

    }

    private Map<String, String> getAgentAddStarPaser(String t) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(t);
            // Substring test on the raw text: any occurrence of the word selects the success key,
            // and a missing key throws into the catch.
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Null rather than an empty map tells the caller that parsing failed.
            map = null;
        }

        return map;
    }
}
