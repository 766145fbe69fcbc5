/*
 * Sends an edited address to the server and passes the parsed reply to a listener. The address
 * fields are contact phone and name, detail text, location and id. The request starts inside the
 * constructor, after the listener is stored. On success the body becomes a success or error map,
 * with a fixed message when parsing fails. On failure the client's message is passed with a null
 * map.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.Utils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressUpdateParse {
    private Map<String, String> map;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

    public UserAddressUpdateParse(UserAddressEntity addressEntity, OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
        this.completeListener = completeListener;
        request(addressEntity);
    }

    /**
     * Every value is read from the entity, so addressEntity must be non-null; the individual field
     * values are not checked.
     */
    public void request(UserAddressEntity addressEntity) {
        AjaxParams params = new AjaxParams();
        params.put("contactPhone", addressEntity.getContactPhone());
        params.put("contactName", addressEntity.getContactName());
        params.put("detailAdress", addressEntity.getDetailAdress());
        params.put("location", addressEntity.getLocation());
        params.put("id", addressEntity.getId());
        // The addInfo value is fixed for every update rather than taken from the entity.
        params.put("addInfo", "A");
        finalHttp.post(HttpUrl.USER_UPDATE_ADDRESS, params, new AjaxCallBack<String>() {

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
                // Writes to the field, so after a reply the object keeps the last parsed result.
                map = addressUpdateParse(t);
                Log.i("RegisterParse", "RegisterParse" + map);
                completeListener.onUserParseLoadComplete(map, map == null ? "Invalid response" : null);
            }

        });

    }

    /**
     * Example: {"error":"bad id"} yields {error=bad id}. A body that is not JSON throws
     * JSONException, and the method returns null.
     */
    public Map<String, String> addressUpdateParse(String t) {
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
