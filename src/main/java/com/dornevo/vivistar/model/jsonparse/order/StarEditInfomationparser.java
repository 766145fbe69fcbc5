/*
 * Uploads an edited star profile and returns the updated profile parsed from the server's reply.
 * The constructor takes twenty profile strings and the listener, runs the cookie call and calls
 * request. request copies the strings into form fields and posts them. onSuccess maps the object
 * under "success" onto a StarEntity via getEditInfomationparser and passes it, or null, to the
 * listener.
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

public class StarEditInfomationparser {
    private OnOrderParseLoadCompleteListener completeListener;
    /**
     * Holds the entity from the latest successful response and is overwritten on each one.
     */
    private StarEntity entity;
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();

    public StarEditInfomationparser(String starInfo, String starId, String vid,
                                    String status, String starIntroduce,
                                    String hobby, String city,
                                    String sign, String birthday,
                                    String starImage, String stageName,
                                    String bgimag, String gender,
                                    String height, String weight, String footsize,
                                    String chest,String weist,String hips,String cup,
                                    OnOrderParseLoadCompleteListener listener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = listener;
        // All twenty arguments are strings passed by position, so swapping two compiles silently;
        // the order here must match the request signature exactly.
        request(starInfo, starId, vid, status, starIntroduce, hobby, city, sign, birthday, starImage,
                stageName, bgimag, gender, height, weight, footsize,chest,weist,hips,cup);
    }

    /**
     * Public, so a further edit can be posted on the same instance, leading to another listener
     * callback.
     */
    public void request(String starInfo, String starId, String vid,
                        String status, String starIntroduce,
                        String hobby, String city, String sign,
                        String birthday, String starImage, String stageName,
                        String bgimag, String gender,
                        String height, String weight, String footsize,
                        String chest, String weist, String hips, String cup){
        AjaxParams params = new AjaxParams();
        params.put("starId", starId);
        // Both "id" and "vid" carry the vid argument; starId is sent under its own key.
        params.put("id", vid);
        params.put("vid", vid);
        params.put("starInfo", starInfo);
        params.put("starIntroduce", starIntroduce);
        params.put("hobby", hobby);
        params.put("city", city);
        params.put("sign", sign);
        params.put("stageName", stageName);
        // The bgimag argument goes out under the "backgroundImage" key.
        params.put("backgroundImage", bgimag);
        params.put("starImage", starImage);
        params.put("status", status);
        params.put("gender", gender);
        params.put("chest", chest);
        params.put("weist", weist);
        params.put("hips", hips);
        params.put("height", height);
        params.put("weight", weight);
        params.put("cup", cup);
        params.put("footsize", footsize);
        // birthday must not be null, since equals is called on it. The field is left out when it
        // is the literal text "null" or empty; any other value is sent unchanged.
        if (!birthday.equals("null") && !"".equals(birthday)) {
            params.put("birthday", birthday);
        }
        finalHttp.post(HttpUrl.STAR_EDIT_INFOMATION, params, new AjaxCallBack<String>() {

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
                Log.i("StarEditInfomationparser", "StarEditInfomationparser" + t);
                MyCookieStore.setcookieStore(finalHttp);
                entity = getEditInfomationparser(t);
                Log.i("StarEditInfomationparser", "StarEditInfomationparser" + String.valueOf(entity));
                // The listener gets null with a null message both when the body is not JSON and
                // when it lacks "success", so a null entity alone signals failure.
                completeListener.onOrderParseLoadComplete(entity, null);
            }

        });
    }

    /**
     * Builds an entity only when the raw text contains "success", reading the object under that
     * key. All 29 keys read below must be present, because getString throws on a missing one and
     * the catch returns null. Without the word, null is returned without any exception. Unlike
     * getStarInfo, id and vid are not read.
     */
    public StarEntity getEditInfomationparser(String t) {
        JSONObject j;
        StarEntity en = null;
        try {
            j = new JSONObject(t);
            if (t.contains("success")) {
                // getJSONObject requires an object here; a plain value such as {"success":"ok"}
                // throws, and the result is null.
                JSONObject js = j.getJSONObject("success");
                en = new StarEntity();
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
                en.setChest(js.getString("chest"));
                en.setWeist(js.getString("weist"));
                en.setHips(js.getString("hips"));
                en.setCup(js.getString("cup"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            en = null;
        }
        return en;
    }
}
