/*
 * Sends a product create or update to the server and reports the parsed reply. The constructor
 * gets the HTTP client, applies stored cookies with MyCookieStore.getcookieStore, keeps the
 * listener and posts at once, so building the object is the whole call and the result arrives
 * later through the callback. The reply body goes through addEditProductUpdateParse, which turns
 * it into a one-entry map keyed success or error. That map goes to the listener, or null with the
 * JSON error text; a transport failure gives null and the library's message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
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

public class AddEditOrderProductParser {
    private Map<String, String> map;
    private String parseErrorMsg;
    private FinalHttp finalHttp;
    /**
     * Raw listener type, so the map is passed unchecked; callers receive a Map<String, String> or
     * null.
     */
    private OnOrderParseLoadCompleteListener completeListener;

    public AddEditOrderProductParser(OrderStarProductEntity entity, OnOrderParseLoadCompleteListener listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        request(entity);
    }

    private void request(OrderStarProductEntity bean) {
        AjaxParams params = new AjaxParams();
        // A null proId selects create mode, where every field is put into the request whether it
        // is set or not.
        if (bean.getProId() == null) {// 添加
            params.put("productName", bean.getProductName());
            params.put("productDesc", bean.getProductDesc());
            params.put("proImage", bean.getProImage());
            params.put("price1", bean.getPrice1());
            params.put("price2", bean.getPrice1());
            params.put("promotionPrice", bean.getPromotionPrice());
            params.put("serverType", bean.getServertype());
            params.put("timelength", bean.getTimelength());
            params.put("beginDate", bean.getBeginDate());
            params.put("endDate", bean.getEndDate());
            params.put("workType", bean.getWorkType());
            params.put("workTime", bean.getWorkTime());
            params.put("status", bean.getStatus());
        } else {// 修改此产品

            params.put("proId", bean.getProId());

            // Edit mode: after proId, this else-if chain sends only the first non-null field group
            // in this order, so one request changes one group; for example, with productName and
            // status both set, only productName is sent.
            if (bean.getProductName() != null) {
                params.put("productName", bean.getProductName());
            } else if (bean.getProductDesc() != null) {
                params.put("productDesc", bean.getProductDesc());
            } else if (bean.getProImageDesc() != null) {
                params.put("proImageDesc", bean.getProImageDesc());
            } else if (bean.getProImage() != null) {
                params.put("proImage", bean.getProImage());
            } else if (bean.getPrice1() != null) {
                params.put("price1", bean.getPrice1());
                params.put("price2", bean.getPrice1());
                params.put("promotionPrice", bean.getPromotionPrice());
            } else if (bean.getPrice2() != null) {
                params.put("price1", bean.getPrice1());
                params.put("price2", bean.getPrice1());
                params.put("promotionPrice", bean.getPromotionPrice());
            } else if (bean.getPromotionPrice() != null) {
                params.put("price1", bean.getPrice1());
                params.put("price2", bean.getPrice1());
                params.put("promotionPrice", bean.getPromotionPrice());
            } else if (bean.getServertype() != null) {
                params.put("serverType", bean.getServertype());
            } else if (bean.getBeginDate() != null && bean.getEndDate() != null && bean.getTimelength() != null) {
                params.put("timelength", bean.getTimelength());
                params.put("beginDate", bean.getBeginDate());
                params.put("endDate", bean.getEndDate());
                params.put("workTime", bean.getWorkTime());
            } else if (bean.getWorkType() != null) {
                params.put("workType", bean.getWorkType());
            } else if (bean.getWorkTime() != null) {
                params.put("beginDate", bean.getBeginDate());
                params.put("endDate", bean.getEndDate());
                params.put("workTime", bean.getWorkTime());
            } else if (bean.getStatus() != null) {
                params.put("status", bean.getStatus());
            }
            // proInfo is added to every edit request and never to a create.
            params.put("proInfo", "a");
        }
        // starId is posted in both create and edit mode.
        params.put("starId", bean.getStarId());

        finalHttp.post(HttpUrl.ADD_EDIT_PRODUCT, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                super.onFailure(t, errorNo, strMsg);
                // On a network or HTTP failure the listener gets a null result and the library's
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
                Log.i("AddEditOrderProductParser", "AddEditOrderProductParser" + t);

                map = addEditProductUpdateParse(t);

                Log.i("AddEditOrderProductParser", "AddEditOrderProductParser" + map);

                // A null map means the body was not valid JSON or lacked the chosen key, and
                // parseErrorMsg then holds the exception text; a parsed map comes with a null
                // message.
                completeListener.onOrderParseLoadComplete(map, map == null ? parseErrorMsg : null);

            }
        });

    }

    /**
     * 添加 编辑 修改产品
     */
    public Map<String, String> addEditProductUpdateParse(String t) {
        // Builds a one-entry map: key success when the raw text contains that word, otherwise key
        // error.
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(t);
            // The branch is picked by a substring search on the raw body, not a key lookup, so the
            // word appearing anywhere selects success; getString then throws JSONException if that
            // key is missing.
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Kept in a field because the success callback reads it right after this method
            // returns null.
            parseErrorMsg = e.getMessage();
            map = null;
        }

        return map;
    }

}
