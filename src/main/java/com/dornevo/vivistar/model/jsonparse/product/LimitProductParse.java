/*
 * Fetches limited-product entries for a product id and reports them to the
 * OnProductParseLoadCompleteListener as LimitProductListEntity objects. The status argument picks
 * the endpoint. With a status, id, status and pageNow go to PRODUCT_STAR_LIST. Without one, only
 * id goes to SEARCH_LIMIT_PRODUCT and pageNow is ignored. The reply's list array is read in
 * getLimitProductData, and onSuccess turns a null result into a parse-failure message.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.LimitProductListEntity;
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

public class LimitProductParse {
    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnProductParseLoadCompleteListener completeListener;
    /**
     * Holds the latest parsed result, written in onSuccess. It is null before any reply or after a
     * parse failure.
     */
    private List<LimitProductListEntity> list;

    /**
     * Constructing the object sends the request. status may be null to choose the search endpoint,
     * but productId may not.
     */
    public LimitProductParse(String productId, String status, String pageNow, OnProductParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request(productId, status, pageNow);
    }

    private void request(String productId, String status, String pageNow) {
        AjaxParams params = new AjaxParams();
        // Checked before anything is posted: a null id reports "参数不能为空" to the listener
        // synchronously, with a null list.
        if (productId != null) {
            params.put("id", productId);
            String url;
            // Example: ("12", "1", "2") posts id=12, status=1 and pageNow=2 to PRODUCT_STAR_LIST.
            // ("12", null, "2") posts only id=12 to SEARCH_LIMIT_PRODUCT.
            if (status != null) {
                params.put("status", status);
                params.put("pageNow", pageNow);
                url = HttpUrl.PRODUCT_STAR_LIST;
            } else {
                url = HttpUrl.SEARCH_LIMIT_PRODUCT;
            }
            finalHttp.post(url, params, new AjaxCallBack<String>() {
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
                    Log.i("LimitProductParse", "LimitProductParse" + t);
                    MyCookieStore.setcookieStore(finalHttp);
                    list = getLimitProductData(t);
                    Log.i("LimitProductParse", "LimitProductParse" + list);
                    // An empty list with a null message counts as success; only a null list
                    // carries "数据解析失败".
                    completeListener.onProductParseLoadComplete(list, list == null ? "数据解析失败" : null);
                }
            });
        } else {
            completeListener.onProductParseLoadComplete(null, "参数不能为空");

        }
    }

    private List<LimitProductListEntity> getLimitProductData(String t) {
        List<LimitProductListEntity> list = new ArrayList<LimitProductListEntity>();

        try {
            JSONObject jsonObject = new JSONObject(t);
            // This is a substring test on the raw text. If the word appears only inside a value,
            // getJSONArray throws for the absent key and the method returns null. If the word is
            // absent entirely, the result is an empty list.
            if (t.contains("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");

                // An empty array simply leaves the list empty, so no length guard is needed before
                // the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to JSONObject. An element of another type throws
                    // ClassCastException, which the JSONException handler below does not catch.
                    JSONObject jsObject_list = (JSONObject) jsonArray.opt(i);
                    LimitProductListEntity entity = new LimitProductListEntity();
                    // Every getString throws when its key is missing. So one entry lacking any of
                    // these fields makes the whole method return null.
                    entity.setProId(jsObject_list.getString("proId"));
                    entity.setVid(jsObject_list.getString("vid"));
                    entity.setStarId(jsObject_list.getString("starId"));// 明星Id
                    entity.setProductName(jsObject_list.getString("productName"));// 产品名称
                    entity.setProductDesc(jsObject_list.getString("productDesc"));
                    entity.setProImage(jsObject_list.getString("proImage"));// 封面图片URL
                    entity.setPrice1(jsObject_list.getString("price1"));
                    entity.setPrice2(jsObject_list.getString("price2"));
                    entity.setPromotionPrice(jsObject_list
                            .getString("promotionPrice"));// 促销价
                    entity.setTagType(jsObject_list.getString("tagType"));
                    entity.setServerType(jsObject_list.getString("serverType"));// 服务类型
                    entity.setTimelength(jsObject_list.getString("timelength"));// 服务时长
                    // date1 and date2 are each read twice, once into beginDate and endDate and
                    // again into date1 and date2. Both pairs therefore always hold the same
                    // strings.
                    entity.setBeginDate(jsObject_list.getString("date1"));
                    Log.i("json开始日期", jsObject_list.getString("date1"));
                    entity.setEndDate(jsObject_list.getString("date2"));
                    entity.setWorkType(jsObject_list.getString("workType"));
                    entity.setWorkTime(jsObject_list.getString("workTime"));// 拍摄工作时间
                    entity.setStatus(jsObject_list.getString("status"));// 所有的状态
                    entity.setSaleSum(jsObject_list.getString("saleSum"));// 服务总数
                    entity.setCreateDate(jsObject_list.getString("createDate"));// 创建时间
                    entity.setApplyDate(jsObject_list.getString("applyDate"));// 申请时间
                    entity.setCheckDate(jsObject_list.getString("checkDate"));// 审核时间

                    entity.setDate1(jsObject_list.getString("date1"));
                    entity.setDate2(jsObject_list.getString("date2"));
                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // null is the parse-failure signal that onSuccess checks before calling the listener.
            return null;
        }

        return list;
    }
}
