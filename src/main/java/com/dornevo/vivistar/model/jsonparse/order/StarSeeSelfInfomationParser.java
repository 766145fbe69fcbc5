/*
 * Loads a star's home-page profile, including the photo gallery, and maps the reply's "success"
 * object onto one StarSeeSelfInfomationEntity. The constructor keeps the listener and calls
 * request() straight away, and request() posts starId. The asynchronous callback either parses the
 * body and hands the entity to the listener with a null message, or on HTTP failure hands over
 * null and the error text. Cookies are loaded into the client before posting and saved after a
 * successful reply.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.StarSeeSelfInfomationEntity;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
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

/**
 * 明星主页个人信息 接口
 */
public class StarSeeSelfInfomationParser {

    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnOrderParseLoadCompleteListener completeListener;
    /**
     * Most recent parse result; it is null when the last reply could not be parsed.
     */
    private StarSeeSelfInfomationEntity starEntity;
    String starInfo;

    public StarSeeSelfInfomationParser(String starId, OnOrderParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(starId);
    }

    public void request(String starId) {
        AjaxParams params = new AjaxParams();
            // starId is posted without a null check, so a null id still produces a request.
            params.put("starId", starId);
            String strurl = HttpUrl.STAR_SEE_INFOMATION;
            finalHttp.post(strurl, params, new AjaxCallBack<String>() {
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
                    Log.i("StarSeeSelfInfomationParser", "StarSeeSelfInfomationParser" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    starEntity = getStarSelfInfomationparser(t);
                    Log.i("StarSeeSelfInfomationParser", "StarSeeSelfInfomationParser" + String.valueOf(starEntity));
                    completeListener.onOrderParseLoadComplete(starEntity, null);
                }
            });
    }

    /**
     * Returns null instead of a partly filled entity in two cases. The first is a body without the
     * text "success". The second is any required key that is missing or of the wrong type, since
     * getString, getJSONObject and getJSONArray throw JSONException. Only "model" is optional.
     */
    public StarSeeSelfInfomationEntity getStarSelfInfomationparser(String t) {
        StarSeeSelfInfomationEntity starEntity = new StarSeeSelfInfomationEntity();

        try {
            JSONObject jsonObject = new JSONObject(t);
            if (t.contains("success")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("success");
                starEntity.setVid(jsonObject2.getString("vid") + "");
                // model is the one field read behind has(), so a reply without it leaves the
                // entity's model unset instead of failing the parse.
                if(jsonObject2.has("model"))
                    starEntity.setModel(jsonObject2.getString("model") + "");
                starEntity.setStarId(jsonObject2.getString("starId") + "");
                starEntity.setStarImage(jsonObject2.getString("starImage") + "");
                starEntity.setStarName(jsonObject2.getString("starName") + "");
                starEntity.setStageName(jsonObject2.getString("stageName") + "");
                starEntity.setCity(jsonObject2.getString("city") + "");
                starEntity.setOrders(jsonObject2.getString("orders") + "");
                starEntity.setCreditLevel(jsonObject2.getString("creditLevel") + "");
                starEntity.setAveragePrice(jsonObject2.getString("averagePrice") + "");
                starEntity.setHobby(jsonObject2.getString("hobby") + "");
                starEntity.setSign(jsonObject2.getString("sign") + "");
                starEntity.setStarIntroduce(jsonObject2.getString("starIntroduce") + "");
                // Android's getString turns a JSON null into the text "null", so
                // {"commCounts":null} becomes "0" here while a count such as 12 stays "12". Every
                // other field keeps "null" as text.
                starEntity.setCommCounts(jsonObject2.getString("commCounts").equals("null") ? "0" : jsonObject2.getString("commCounts"));
                starEntity.setLvwdCounts(jsonObject2.getString("lvwdCounts") + "");
                // Gallery entries are collected into a local list and attached with setStarphotos
                // only after the remaining body fields parse; an exception in any of them returns
                // null, so the photos are dropped with everything else.
                List<StarphotoEntity> list = new ArrayList<StarphotoEntity>();
                JSONArray jsonArray = jsonObject2.getJSONArray("starphotos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject3 = (JSONObject) jsonArray.opt(i);
                    StarphotoEntity entity = new StarphotoEntity();
                    entity.setPid(jsonObject3.getString("pid") + "");
                    entity.setStarId(jsonObject3.getString("starId") + "");
                    entity.setStarImage(jsonObject3.getString("starImage") + "");
                    entity.setNote(jsonObject3.getString("note") + "");
                    entity.setStatus(jsonObject3.getString("status") + "");
                    list.add(entity);
                }

                starEntity.setHeight(jsonObject2.getString("height") + "");
                starEntity.setWeight(jsonObject2.getString("weight") + "");
                starEntity.setBwh(jsonObject2.getString("bwh") + "");
                starEntity.setCup(jsonObject2.getString("cup") + "");
                starEntity.setFootsize(jsonObject2.getString("footsize") + "");
                starEntity.setBackgroundImage(jsonObject2.getString("backgroundImage") + "");
                starEntity.setStarphotos(list);
            } else {
                starEntity = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            starEntity = null;
        }
        return starEntity;
    }
}
