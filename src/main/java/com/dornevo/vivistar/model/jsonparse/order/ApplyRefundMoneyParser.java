/*
 * Submits a refund application for an order and reports the server's one-entry reply. The
 * constructor applies stored cookies, keeps the listener and posts at once. onSuccess passes the
 * client to setcookieStore and parses the body with getPayCouPonParser. The listener then gets
 * either the map, or null with a fixed message; a transport failure gives null and the library's
 * message.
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

public class ApplyRefundMoneyParser {
    private Map<String, String> map;
    private FinalHttp finalHttp;
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;

    public ApplyRefundMoneyParser(String orderId, String userId, String applyType, String refundSum, String refundNote, String refundReason, OnOrderParseLoadCompleteListener<Map<String, String>> listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        // The userId argument is sent as applyUserId.
        request(orderId, userId, applyType, refundSum, refundNote, refundReason);
    }

    private void request(String orderId, String applyUserId, String applyType, String refundSum, String refundNote, String refundReason) {
        AjaxParams params = new AjaxParams();
        params.put("orderId", orderId);
        params.put("refundSum", refundSum);
        params.put("refundReason", refundReason);
        params.put("applyType", applyType);
        params.put("applyUserId", applyUserId);
        // refundNote is optional and left out when null; every other field is always put.
        if (refundNote != null) {
            params.put("refundNote", refundNote);
        }
        finalHttp.post(HttpUrl.APPLY_REFUND, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                super.onFailure(t, errorNo, strMsg);
                // On a network or HTTP failure the listener gets a null map and the library's
                // message.
                completeListener.onOrderParseLoadComplete(null, strMsg);
                Log.i("onFailure", "ApplyRefundMoneyParser" + strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.i("ApplyRefundMoneyParser", "ApplyRefundMoneyParser" + t);
                MyCookieStore.setcookieStore(finalHttp);
                map = getPayCouPonParser(t);

                Log.i("ApplyRefundMoneyParser", "ApplyRefundMoneyParser" + map);

                // A parse failure comes with a fixed message here, so the listener gets text on
                // both failure paths.
                completeListener.onOrderParseLoadComplete(map, map == null ? "Invalid server response" : null);

            }
        });

    }

    private Map<String, String> getPayCouPonParser(String t) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(t);
            // The branch is chosen by a substring search on the raw body; a missing key then
            // throws into the catch.
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Null tells the callback to send the fixed message.
            map = null;
        }
        return map;
    }

}
