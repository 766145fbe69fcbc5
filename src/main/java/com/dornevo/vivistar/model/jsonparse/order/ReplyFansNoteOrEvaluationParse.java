/*
 * Sends a reply to either a fan note or an evaluation, choosing the endpoint by whether tag is
 * null, and reports the server's answer through the listener. The constructor stores the listener
 * and calls request immediately. The asynchronous callback parses the body into a one-entry map.
 * Both branches send parentId and content; only the evaluation branch adds the rating.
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

public class ReplyFansNoteOrEvaluationParse {
    OnOrderParseLoadCompleteListener completeListener;
    /**
     * Set only inside onSuccess, so it stays null until that callback has run, even though the
     * field is public.
     */
    public Map<String, String> map;
    FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public ReplyFansNoteOrEvaluationParse(String parentId, String contentString, String tag,
                                          float evaluteSelect, OnOrderParseLoadCompleteListener OneditfansListener) {
        completeListener = OneditfansListener;

        request(parentId, contentString, tag, evaluteSelect);
    }

    private void request(String parentId, String contentString, String tag, float evaluteSelect) {
        AjaxParams params = new AjaxParams();
        // The initial empty value is replaced in both branches before the post.
        String url = "";
        // a non-null tag replies to a fan note, otherwise to an evaluation
        if (tag != null) {
            params.put("parentId", parentId);
            params.put("content", contentString);
            url = HttpUrl.REPLY_FANS_NOTE;
        } else {
            params.put("parentId", parentId);
            params.put("content", contentString);
            // The float is sent as text, e.g. 4.5f becomes "4.5" and 4f becomes "4.0".
            params.put("evalute", String.valueOf(evaluteSelect));
            url = HttpUrl.REPLY_EVALUATION;
        }
        finalHttp.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On network failure the listener gets a null result and the library's message.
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
                map = replyFansOREvaluationParse(t);
                Log.i("deleteTag", "tag" + map);
                // A parse failure reaches the listener as a null map with a null message, so the
                // listener must treat a null result without a message as a bad response.
                completeListener.onOrderParseLoadComplete(map, null);
            }

        });
    }

    /**
     * Same rule as the other parsers here: the raw text containing "success" selects the success
     * key, else "error"; a missing key or non-JSON body yields null.
     */
    private Map<String, String> replyFansOREvaluationParse(String t) {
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
