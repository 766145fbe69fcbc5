/*
 * Posts a new total price for an order as soon as the object is constructed, and reports the
 * outcome once through the listener. The constructor stores the listener and calls request, which
 * sends id and total to the edit-price endpoint. The asynchronous callback then parses the JSON
 * body with OrderEditPriceParser. It hands the listener either a one-entry map, or null with a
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

public class OrderEditPriceParse {

    /**
     * Gets one callback per request: a map when the body parses, or null plus a message on network
     * failure or an unparseable body.
     */
    private OnOrderParseLoadCompleteListener<Map<String, String>> completeListener;
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public OrderEditPriceParse(String orderId, String totalPrice,
                               OnOrderParseLoadCompleteListener<Map<String, String>> orderEditPriceListener) {
        // Called before the request is posted; setcookieStore is the matching call, made only
        // inside onSuccess.
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = orderEditPriceListener;
        request(orderId, totalPrice);
    }

    private void request(String orderId, String totalPrice) {
        AjaxParams params = new AjaxParams();
        params.put("id", orderId);
        params.put("total", totalPrice);
        finalHttp.post(HttpUrl.EDIT_ORDER_PRICE, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                completeListener.onOrderParseLoadComplete(null, strMsg);
                Log.i("onFailure", "OrderEditPriceParse" + strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                MyCookieStore.setcookieStore(finalHttp);
                map = OrderEditPriceParser(t);
                Log.i("OrderEditPriceParse", "OrderEditPriceParse" + String.valueOf(map));
                // A null map means the body was not JSON or had neither expected key, so the
                // message is filled in only in that case.
                completeListener.onOrderParseLoadComplete(map, map == null ? "Invalid server response" : null);
            }

        });

    }

    /**
     * Returns a single-entry map keyed "success" when the parsed object has that key, otherwise
     * "error"; for example {"error":"x"} gives {error=x}. If neither key exists, getString throws
     * and the method returns null.
     */
    protected Map<String, String> OrderEditPriceParser(String t) {
        JSONObject j;
        Map<String, String> res = new HashMap<String, String>();
        try {
            j = new JSONObject(t);
            if (j.has("success")) {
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
