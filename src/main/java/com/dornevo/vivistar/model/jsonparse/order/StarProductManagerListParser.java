/*
 * Loads one page of a star's products from the product-manager endpoint and turns the JSON reply
 * into LimitProductListEntity objects. Construction starts the work at once: the constructor
 * stores the listener, then request() posts id, status and pageNow through the FinalHttp client,
 * and the anonymous AjaxCallBack hands results back asynchronously. On success the body is parsed
 * by getStarProductManagerListParser and the list goes to the listener with a null message. On
 * HTTP failure, or when the star id is null, the listener gets a null list and a message. Cookies
 * are loaded into the client before the post and saved after a successful reply.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.LimitProductListEntity;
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
 * 明星端作品管理
 *
 */
public class StarProductManagerListParser {

    /**
     * HTTP client from Utils.getInstance(); the cookie calls in the constructor and in onSuccess
     * both act on this instance.
     */
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnOrderParseLoadCompleteListener completeListener;
    /**
     * Last parsed page, replaced by each successful reply; it is null when that reply could not be
     * parsed.
     */
    private List<LimitProductListEntity> list;

    /**
     * The listener must be stored before request() runs, because a null starid makes request()
     * call it synchronously from inside this constructor.
     */
    public StarProductManagerListParser(String starid, String status, String pageNow, OnOrderParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(starid, status, pageNow);
    }


    private void request(String starid, String status, String pageNow) {
        AjaxParams params = new AjaxParams();
        // Only starid is checked; status and pageNow are put as given.
        if (starid != null) {
            params.put("id", starid);
            params.put("status", status);
            params.put("pageNow", pageNow);
            String url = HttpUrl.STAR_PRODUCT_MANAGER;
            finalHttp.post(url, params, new AjaxCallBack<String>() {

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
                    Log.i("StarProductManagerListParser", "StarProductManagerListParser" + t);
                    // Cookies are saved only on this success path; the failure path leaves the
                    // store untouched.
                    MyCookieStore.setcookieStore(finalHttp);
                    list = getStarProductManagerListParser(t);
                    Log.i("StarProductManagerListParser", "StarProductManagerListParser" + String.valueOf(list));
                    completeListener.onOrderParseLoadComplete(list, null);
                }
            });
        } else {
            // Reported on the calling thread, and no network call is made.
            completeListener.onOrderParseLoadComplete(null, "参数不能为空");
        }
    }


    /**
     * Builds one entity per element of the top-level "list" array, reading each field with
     * getString, which throws when a key is absent. A single missing field in any element
     * therefore makes the whole call return null instead of a partial list. The contains check
     * tests the raw text, not the key. {"list":[]} gives an empty list, and a body without the
     * text "list" also gives an empty list. A body that has the word but no "list" key reaches
     * getJSONArray, which throws, and the method returns null.
     */
    public List<LimitProductListEntity> getStarProductManagerListParser(String t) {
        List<LimitProductListEntity> list = new ArrayList<LimitProductListEntity>();
        try {
            JSONObject jsonObject = new JSONObject(t);
            if (t.contains("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsObject_list = (JSONObject) jsonArray.opt(i);
                    LimitProductListEntity entity = new LimitProductListEntity();
                    entity.setId(jsObject_list.getString("id") + "");
                    entity.setProId(jsObject_list.getString("proId") + "");
                    entity.setVid(jsObject_list.getString("vid") + "");
                    entity.setStarId(jsObject_list.getString("starId") + "");
                    entity.setProductName(jsObject_list.getString("productName") + "");
                    entity.setProductDesc(jsObject_list.getString("productDesc") + "");
                    entity.setProImage(jsObject_list.getString("proImage") + "");
                    entity.setPrice1(jsObject_list.getString("price1") + "");
                    entity.setPrice2(jsObject_list.getString("price2") + "");
                    entity.setPromotionPrice(jsObject_list.getString("promotionPrice") + "");
                    entity.setTagType(jsObject_list.getString("tagType") + "");
                    entity.setServerType(jsObject_list.getString("serverType") + "");
                    entity.setTimelength(jsObject_list.getString("timelength") + "");
                    // date1 fills both beginDate here and date1 below, and date2 fills both
                    // endDate and date2, so each pair always holds the same text.
                    entity.setBeginDate(jsObject_list.getString("date1") + "");
                    Log.i("json开始日期", jsObject_list.getString("date1") + "");
                    entity.setEndDate(jsObject_list.getString("date2") + "");
                    entity.setWorkType(jsObject_list.getString("workType") + "");
                    entity.setWorkTime(jsObject_list.getString("workTime") + "");
                    entity.setStatus(jsObject_list.getString("status") + "");
                    Log.i("==status=", jsObject_list.getString("status") + "");
                    entity.setSaleSum(jsObject_list.getString("saleSum") + "");
                    entity.setProImageDesc(jsObject_list.getString("proImageDesc") + "");
                    entity.setCreateDate(jsObject_list.getString("createDate") + "");
                    entity.setApplyDate(jsObject_list.getString("applyDate") + "");
                    entity.setCheckDate(jsObject_list.getString("checkDate") + "");
                    entity.setDate1(jsObject_list.getString("date1") + "");
                    entity.setDate2(jsObject_list.getString("date2") + "");
                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
