/*
 * Fetches a star's photo list and converts the reply's "success" array into StarphotoEntity
 * objects. The constructor stores the listener and immediately calls request(), which posts starId
 * together with an empty flag. The asynchronous callback parses the body with
 * getStarSelfInfomationparser and passes the list to the listener. When the HTTP call fails it
 * passes null and the error message instead. Cookies are loaded into the client before the post
 * and saved after a successful reply.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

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
 * 主页显示图片列表
 *
 */
public class StarSeePhotoListParser {
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnOrderParseLoadCompleteListener completeListener;
    private List<StarphotoEntity> list;
    String starInfo;

    public StarSeePhotoListParser(String starId, OnOrderParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(starId);
    }


    public void request(String starId) {
        AjaxParams params = new AjaxParams();
        params.put("starId", starId);
        // flag is always sent as an empty value.
        params.put("flag", "");
        String strurl = HttpUrl.STAR_SEE_PHOTOLIST;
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
                Log.i("StarSeePhotoListParser", "StarSeePhotoListParser" + t);
                MyCookieStore.setcookieStore(finalHttp);
                // The parsed list replaces the field; a parse failure leaves it null, and the
                // listener then receives null with a null message.
                list = getStarSelfInfomationparser(t);
                Log.i("StarSeePhotoListParser", "StarSeePhotoListParser" + String.valueOf(list));
                completeListener.onOrderParseLoadComplete(list, null);
            }
        });
    }

    /**
     * Reads "success" as an array of objects that each carry pid, starId, starImage, note and
     * status. A body without the text "success" yields an empty list. If that text is present but
     * "success" is not an array, or any element lacks one of the five keys, getJSONArray or
     * getString throws and the method returns null.
     */
    public List<StarphotoEntity> getStarSelfInfomationparser(String t) {
        List<StarphotoEntity> list = new ArrayList<StarphotoEntity>();
        try {
            JSONObject jsonObject = new JSONObject(t);
            if (t.contains("success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("success");
                for (int i = 0; i < jsonArray.length(); i++) {
                    StarphotoEntity phoentintity = new StarphotoEntity();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    phoentintity.setPid(jsonObject2.getString("pid") + "");
                    phoentintity.setStarId(jsonObject2.getString("starId") + "");
                    phoentintity.setStarImage(jsonObject2.getString("starImage") + "");
                    phoentintity.setNote(jsonObject2.getString("note") + "");
                    phoentintity.setStatus(jsonObject2.getString("status") + "");
                    list.add(phoentintity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
