/*
 * Submits a coupon payment for an order when constructed, and reports the result to the listener
 * exactly once. request posts the order total, coupon price, coupon id and order id. On success,
 * getPayCouPonParser turns the body into a single-entry map, and the callback passes either the
 * map or, when parsing fails, null with a fixed message. On network failure the library's message
 * is passed with a null result.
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

public class PayCouPonParser {
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    /**
     * The four strings are positional and all the same type, so swapping two still compiles;
     * request keeps this order when naming the form fields.
     */
    public PayCouPonParser(String orderTotalPrice, String couponPrice, String couponId, String orderId,
                           OnOrderParseLoadCompleteListener<Map<String, String>> orderEditPriceListener) {
        // Runs before the request; setcookieStore follows only after a successful response.
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = orderEditPriceListener;

        request(orderTotalPrice, couponPrice, couponId, orderId);
    }

    private void request(String orderTotalPrice, String couponPrice, String couponId, String orderId) {
        AjaxParams params = new AjaxParams();
        params.put("orderTotalPrice", orderTotalPrice);
        params.put("couponPrice", couponPrice);
        params.put("couponId", couponId);
        params.put("orderId", orderId);
        finalHttp.post(HttpUrl.GET_COUPON_PAY, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                completeListener.onOrderParseLoadComplete(null, strMsg);
                Log.i("onFailure", "PayCouPonParser" + strMsg);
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
                Log.i("PayCouPonParser", "PayCouPonParser" + String.valueOf(map));
                // The early return keeps the listener to a single call, with the fixed message
                // standing in for a parse failure.
                if (map == null) {
                    completeListener.onOrderParseLoadComplete(null, "Invalid coupon payment response");
                    return;
                }
                completeListener.onOrderParseLoadComplete(map, null);
            }

        });

    }

    /**
     * Branches on the raw text containing the word "success" rather than on the parsed keys, so an
     * occurrence inside any value also selects the success branch. There, a missing success key
     * makes getString throw and the method returns null. Otherwise the map holds the single
     * "error" entry.
     */
    private Map<String, String> getPayCouPonParser(String t) {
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
