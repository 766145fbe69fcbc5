/*
 * Changes an order's status on the server and reports the outcome through the listener. The
 * constructor runs the cookie call, stores the listener and calls request. request posts orderId
 * and status only when orderId is non-null; otherwise it calls the listener synchronously, still
 * inside the constructor, with a fixed error message. A successful response is parsed into a
 * one-entry map.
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

public class ReviseOrderStateParse {
    OnOrderParseLoadCompleteListener completeListener;
    private Map<String, String> map;
    FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public ReviseOrderStateParse(String orderId, String checkStete,
                                 OnOrderParseLoadCompleteListener reviseorderListener) {
        MyCookieStore.getcookieStore(finalHttp);
        // The listener must be assigned before request, because the null-orderId path calls it
        // right away.
        completeListener = reviseorderListener;
        request(orderId, checkStete);
    }

    private void request(String orderId, String checkStete) {

        AjaxParams params = new AjaxParams();
        // A null orderId sends nothing and completes immediately; checkStete is sent as "status"
        // without any check.
        if (orderId != null) {
            params.put("orderId", orderId);
            params.put("status", checkStete);
            finalHttp.post(HttpUrl.REVISE_ORDER_STATE, params, new AjaxCallBack<String>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    completeListener.onOrderParseLoadComplete(null, strMsg);
                    Log.i("dddddddddddddddd", "strMsg" + strMsg);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Log.i("dddddddddddddddd", "code" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    map = reviseOrderStateParse(t);
                    Log.i("deleteTag", "tag" + map);
                    // A null map here arrives with a null message, meaning the body was not JSON
                    // or lacked the expected key.
                    completeListener.onOrderParseLoadComplete(map, null);
                }

            });
        } else {
            completeListener.onOrderParseLoadComplete(null, "参数不正确");
        }

    }

    /**
     * Picks "success" when the raw text contains that word anywhere, else "error"; getString
     * throwing on a missing key turns the whole result into null.
     */
    private Map<String, String> reviseOrderStateParse(String t) {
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
