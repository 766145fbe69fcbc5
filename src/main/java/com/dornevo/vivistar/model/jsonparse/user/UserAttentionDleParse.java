/*
 * Sends a request that removes the link between the current user and a star, in the same way as
 * the add-attention flow. The constructor runs the cookie call on the client, stores the listener,
 * then posts. On success it runs the second cookie call, parses the reply into a success or error
 * map and notifies the listener. It uses a fixed message when the map is null. Network failures
 * reach the listener as a null map with the client's message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.easemob.chatuidemo.DemoApplication;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAttentionDleParse {

    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserAttentionDleParse(UserAttentionEntity attentionEntity, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        // Called before request, so it always comes before the post.
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(attentionEntity);
    }

    public void request(UserAttentionEntity attentionEntity) {
        AjaxParams params = new AjaxParams();
        // The user id comes from userEntity, reached through DemoApplication.getInstance(). If
        // userEntity is null, getUserId throws before any request is sent.
        params.put("userId", DemoApplication.getInstance().userEntity.getUserId());
        params.put("starId", attentionEntity.getStarId());
        finalHttp.post(HttpUrl.USER_DLE_ATTENTION, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                completeListener.onUserParseLoadComplete(null, strMsg);
                Log.i("onFailure", "strMsg" + strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Called before parsing, so it runs for every successful HTTP reply, whatever its
                // content.
                MyCookieStore.setcookieStore(finalHttp);
                map = addAttentionParse(t);
                Log.i("RegisterParse", "RegisterParse" + map);
                completeListener.onUserParseLoadComplete(map, map == null ? "Invalid response" : null);
            }

        });

    }

    /**
     * Reads one key, success or error, from the parsed object. A JSONException from the parse or
     * from the key lookup turns the result into null.
     */
    public Map<String, String> addAttentionParse(String t) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(t);
            if (t.contains("success")) {
                map.put("success", object.getString("success"));
            } else {
                map.put("error", object.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

}
