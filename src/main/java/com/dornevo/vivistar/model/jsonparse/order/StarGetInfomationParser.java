/*
 * Fetches a star's own profile by starId and vid and delivers it to the listener as a StarEntity.
 * The constructor runs the cookie call, stores the listener and calls request. request replaces
 * the literal text "null" in either argument with an empty value, then posts. onSuccess parses the
 * body with getStarInfo and passes the entity, or null, to the listener.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星获取自己信息
 */
public class StarGetInfomationParser {
    private OnOrderParseLoadCompleteListener completeListener;
    /**
     * Holds the entity from the latest successful response.
     */
    private StarEntity entity;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public StarGetInfomationParser(String starId, String vid,
                                   OnOrderParseLoadCompleteListener listener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = listener;
        request(starId, vid);
    }

    /**
     * Public, so the same instance can refetch the profile, and each call leads to its own
     * listener callback.
     */
    public void request(String starid, String vid){
        AjaxParams params = new AjaxParams();
        // vid and starid must not be null, since equals is called on them. The literal text "null"
        // is sent as an empty value and any other string unchanged; both keys are always present
        // in the post.
        if (!vid.equals("null")) {
            params.put("vid", vid);
        } else {
            params.put("vid", "");
        }
        if (!starid.equals("null")) {
            params.put("starId", starid);
        } else {
            params.put("starId", "");
        }
        finalHttp.post(HttpUrl.STAR_GET_INFOMATION, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Network failure yields a null entity plus the library's message.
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
                Log.i("StarGetInfomationParser", "t" + t);
                MyCookieStore.setcookieStore(finalHttp);
                entity = getStarInfo(t);
                Log.i("StarGetInfomationParser", "StarGetInfomationParser" + String.valueOf(entity));
                // The entity is null with a null message when the body is not JSON or does not
                // contain "success".
                completeListener.onOrderParseLoadComplete(entity, null);
            }

        });
    }

    /**
     * Builds the entity only when the raw text contains "success", reading the object under that
     * key with getJSONObject. It reads 31 keys, id and vid included, which the edit response
     * parser does not read. A missing key makes getString throw into the catch. When the word is
     * absent, null is returned.
     */
    public StarEntity getStarInfo(String t) {
        JSONObject j;
        StarEntity en = null;
        try {
            j = new JSONObject(t);
            if (t.contains("success")) {
                JSONObject js = j.getJSONObject("success");
                en = new StarEntity();
                en.setId(js.getString("id"));
                en.setVid(js.getString("vid"));
                en.setApplyDate(js.getString("applyDate"));
                en.setBirthday(js.getString("birthday"));
                en.setCheckDate(js.getString("checkDate"));
                en.setCity(js.getString("city"));
                en.setCreateDate(js.getString("createDate"));
                en.setHobby(js.getString("hobby"));
                en.setIdCardNo(js.getString("idCardNo"));
                en.setIdImage1(js.getString("idImage1"));
                en.setIdImage2(js.getString("idImage2"));
                en.setPhoneNum(js.getString("phoneNum"));
                en.setSign(js.getString("sign"));
                en.setStageName(js.getString("stageName"));
                en.setStarId(js.getString("starId"));
                en.setStarImage(js.getString("starImage"));
                en.setStarIntroduce(js.getString("starIntroduce"));
                en.setStarName(js.getString("starName"));
                en.setStatus(js.getString("status"));
                en.setTagType(js.getString("tagType"));
                en.setUserId(js.getString("userId"));
                en.setGender(js.getString("gender"));
                en.setNeedCheck(js.getString("needCheck"));
                en.setBackgroundImage(js.getString("backgroundImage"));
                en.setHeight(js.getString("height"));
                en.setWeight(js.getString("weight"));
                en.setFootsize(js.getString("footsize"));
                en.setCup(js.getString("cup"));
                en.setChest(js.getString("chest"));
                en.setWeist(js.getString("weist"));
                en.setHips(js.getString("hips"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return en;
    }
}
