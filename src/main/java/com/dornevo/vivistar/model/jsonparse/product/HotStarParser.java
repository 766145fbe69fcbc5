/*
 * Posts a product id and page number to the hot-star list endpoint as soon as an instance is
 * built, turns the JSON reply into NewHotStarListEntity objects and hands the outcome to the
 * OnProductParseLoadCompleteListener. Each outcome is reported either as a list with a null
 * message or as null with a message.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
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

public class HotStarParser {

    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnProductParseLoadCompleteListener completeListener;
    /**
     * Holds the latest parsed result and is written only in onSuccess. It stays null until a reply
     * arrives, or after a parse failure.
     */
    private List<NewHotStarListEntity> list;

    /**
     * Building the object is what sends the request. The listener is stored before request runs
     * because a null id makes request call it straight away.
     */
    public HotStarParser(String productId, String pageNow, OnProductParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(productId, pageNow);
    }

    private void request(String productId, String pageNow) {
        AjaxParams params = new AjaxParams();
        // A null id posts nothing and reports "参数不能为空" synchronously, before the constructor
        // returns. A null pageNow is not checked and is passed on as it is.
        if (productId != null) {
            params.put("id", productId);
            params.put("pageNow", pageNow);
            finalHttp.post(HttpUrl.HOT_STAR_LIST, params, new AjaxCallBack<String>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    completeListener.onProductParseLoadComplete(null, strMsg);
                    Log.i("onFailure", "strMsg" + strMsg);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Log.i("NewHotStarPaser", "NewHotStarPaser" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    list = getNewHotStarData(t);
                    Log.i("NewHotStarPaser", "NewHotStarPaser" + list);
                    // Only a null list carries "数据解析失败". An empty list is a success with a null
                    // message.
                    completeListener.onProductParseLoadComplete(list, list == null ? "数据解析失败" : null);
                }
            });
        } else {
            completeListener.onProductParseLoadComplete(null, "参数不能为空");

        }
    }

    private List<NewHotStarListEntity> getNewHotStarData(String t) {
        List<NewHotStarListEntity> list = new ArrayList<NewHotStarListEntity>();

        try {
            JSONObject jsonObject = new JSONObject(t);
            // This is a substring test on the raw text, not a key test. For example, {"msg":"list
            // empty"} passes it, then getJSONArray throws because there is no list key and the
            // method returns null. By contrast, {"code":0} skips the block and yields an empty
            // list.
            if (t.contains("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsObject_list = (JSONObject) jsonArray.opt(i);
                        NewHotStarListEntity entity = new NewHotStarListEntity();
                        // getString throws if any of these ten keys is missing, which discards the
                        // entries built so far and returns null rather than a partial list.
                        entity.setStarId(jsObject_list.getString("starId"));
                        entity.setStarImage(jsObject_list.getString("starImage"));
                        entity.setStarName(jsObject_list.getString("starName"));// 名称
                        entity.setStageName(jsObject_list.getString("stageName"));//显示名称
                        entity.setCity(jsObject_list.getString("city"));// 城市
                        entity.setOrders(jsObject_list.getString("orders"));//订单
                        entity.setCreditLevel(jsObject_list.getString("creditLevel"));//等级
                        entity.setAveragePrice(jsObject_list.getString("averagePrice"));//价格区间
                        entity.setServerType(jsObject_list.getString("serverType"));//服务类型
                        entity.setIsFocus(jsObject_list.getString("isFocus"));//是否关注
                        list.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

}
