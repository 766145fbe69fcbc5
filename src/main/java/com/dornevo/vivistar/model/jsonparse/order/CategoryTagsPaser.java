/*
 * Fetches category tags from the server and turns them into a list of CategoryTagEntity for the
 * listener. The constructor applies stored cookies, keeps the listener and posts with an optional
 * flag. onSuccess passes the client to setcookieStore, builds the list with getCategoryTags and
 * hands it over with a null message. After a successful response the result is a list, possibly
 * empty, and never null; a transport failure gives null and the library's message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.CategoryTagEntity;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTagsPaser {
    private List<CategoryTagEntity> list;
    private FinalHttp finalHttp;
    /**
     * Raw listener type; on success it receives a List<CategoryTagEntity>, and on failure null.
     */
    private OnOrderParseLoadCompleteListener completeListener;

    public CategoryTagsPaser(String flag, OnOrderParseLoadCompleteListener listener) {
        finalHttp = Utils.getInstance().getFinalHttp();
        MyCookieStore.getcookieStore(finalHttp);
        completeListener = listener;
        request(flag);
    }

    private void request(String flag) {
        AjaxParams params = new AjaxParams();
        // A null flag posts the request with no parameters.
        if (flag != null) {
            params.put("flag", flag);
        }
        finalHttp.post(HttpUrl.CATEGORY_TAGS, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                super.onFailure(t, errorNo, strMsg);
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
                list = getCategoryTags(t);

                Log.i("CategoryTags", "CategoryTags" + list);

                // The message is always null here; an empty list covers both an empty tag array
                // and a reply without the word success.
                completeListener.onOrderParseLoadComplete(list, null);

            }
        });
    }

    private List<CategoryTagEntity> getCategoryTags(String t) {
        // The list starts empty and is returned even after an error, so a JSONException partway
        // through keeps the tags read so far; for example, a bad third element returns the first
        // two.
        List<CategoryTagEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(t);
            // The substring test on the raw body decides whether the success array is read;
            // without the word the list stays empty.
            if (t.contains("success")) {
                JSONArray array = jsonObject.getJSONArray("success");
                Log.i("____________________________", "" + array);
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CategoryTagEntity bean = new CategoryTagEntity();
                        // Each element is cast to JSONObject, and each of the five fields must be
                        // present because getString throws JSONException when one is missing.
                        JSONObject object = (JSONObject) array.opt(i);
                        bean.setOrderId(object.getString("orderId"));
                        bean.setParentId(object.getString("parentId"));
                        bean.setTagId(object.getString("tagId"));
                        bean.setTagName(object.getString("tagName"));
                        bean.setType(object.getString("type"));
                        list.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only printed; no message reaches the listener.
            e.printStackTrace();
        }
        return list;
    }
}
