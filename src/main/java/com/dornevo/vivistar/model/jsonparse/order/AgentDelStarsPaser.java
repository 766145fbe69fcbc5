/*
 * Removes a star from a user on the server and reports the reply as a one-entry map. Building the
 * object applies stored cookies, saves the listener and posts userId, an optional starId and vid.
 * The success callback passes the client to setcookieStore, parses the body with
 * getAgentDelStarsPaser and notifies the listener.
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

public class AgentDelStarsPaser {
    private Map<String, String> map;
    private FinalHttp finalHttp;
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;

    public AgentDelStarsPaser(String userId, String starId, String vid, OnOrderParseLoadCompleteListener<Map<String, String>> listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        request(userId, starId, vid);
    }

    private void request(String userId, String starId, String vid) {
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        // starId must be non-null because equals is called on it; the literal text "null" leaves
        // starId out of the request.
        if (!starId.equals("null")) {
            params.put("starId", starId);
        }
        params.put("vid", vid);
        finalHttp.post(HttpUrl.DLT_STAR_BROKERS, params, new AjaxCallBack<String>() {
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
                MyCookieStore.setcookieStore(finalHttp);
                map = getAgentDelStarsPaser(t);

                Log.i("AgentDelStarsPaser", "AgentDelStarsPaser" + map);

                // The message is null even when parsing failed, so listeners must test the map
                // itself.
                completeListener.onOrderParseLoadComplete(map, null);

            }
        });

    }

    private Map<String, String> getAgentDelStarsPaser(String t) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(t);
            // The branch is chosen by a substring search on the whole body; for example
            // {"success":"ok"} gives {success=ok} and {"error":"x"} gives {error=x}.
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, including one from a missing key, makes the result null.
            map = null;
        }
        return map;
    }
}
