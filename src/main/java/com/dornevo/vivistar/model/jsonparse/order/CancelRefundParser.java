/*
 * Cancels a pending refund for an order and reports the reply as a one-entry map keyed success or
 * error. The constructor applies stored cookies, saves the listener and posts orderId, applyUserId
 * and applyType. onSuccess passes the client to setcookieStore, parses the body via
 * getPayCouPonParser and forwards the map, adding a fixed message when parsing yielded null.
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

public class CancelRefundParser {
    private Map<String, String> map;
    private FinalHttp finalHttp;
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;

    public CancelRefundParser(String orderId, String applyUserId, String applyType, OnOrderParseLoadCompleteListener<Map<String, String>> listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        request(orderId, applyUserId, applyType);
    }

    private void request(String orderId, String applyUserId, String type) {
        AjaxParams params = new AjaxParams();
        params.put("orderId", orderId);
        params.put("applyUserId", applyUserId);
        // The type argument is sent under the key applyType.
        params.put("applyType", type);
        finalHttp.post(HttpUrl.SET_CANCLE_REFUND, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                super.onFailure(t, errorNo, strMsg);
                // On a network or HTTP failure the listener gets a null map and the library's
                // message.
                completeListener.onOrderParseLoadComplete(null, strMsg);
                Log.i("onFailure", "CancelRefundParser" + strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                MyCookieStore.setcookieStore(finalHttp);
                map = getPayCouPonParser(t);

                Log.i("CancelRefundParser", "CancelRefundParser" + map);

                // A null map means unreadable JSON or a missing key; the fixed text lets the
                // listener tell this apart from a valid error reply.
                completeListener.onOrderParseLoadComplete(map, map == null ? "Invalid response" : null);

            }
        });

    }

    private Map<String, String> getPayCouPonParser(String t) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(t);
            // Substring test on the raw body: any occurrence of the word selects the success key,
            // and a missing key throws into the catch.
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Null triggers the fixed message in the success callback.
            map = null;
        }
        return map;
    }

}
