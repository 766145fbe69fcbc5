/*
 * Loads recommendation page data for the current user. request posts the user id to
 * SEARCH_RECOMMEND_SHOW, and getRecommedShowImages turns the reply into one
 * ProductRecommedImageEntity. That entity holds a list of main recommends, each with its own
 * rmdlines list, plus a list of main subjects. The constructor sends the first request; request is
 * public and can be called again on the same instance. A success always reports a null message, so
 * callers detect a parse failure by a null entity.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedRemlinesEntity;
import com.dornevo.vivistar.model.entity.ProductmainRecommedEntity;
import com.dornevo.vivistar.model.entity.ProductmainSubjectsEntity;
import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommedShowImagePaser {

    private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
    private OnProductParseLoadCompleteListener completeListener;
    /**
     * Result of the latest successful reply, set to null there if parsing failed.
     */
    private ProductRecommedImageEntity entity;
    /**
     * Kept between calls. When DemoApplication.userEntity is null it is not cleared, so a repeated
     * request sends the id from an earlier call, or null if none was ever read.
     */
    private String userId;

    public RecommedShowImagePaser(OnProductParseLoadCompleteListener completeListener) {
        MyCookieStore.getcookieStore(finalHttp);
        this.completeListener = completeListener;
        request();
    }

    public void request() {
        AjaxParams params = new AjaxParams();
        if (!(DemoApplication.userEntity == null)) {
            userId = DemoApplication.userEntity.getUserId();
        }
        // The post is sent even when userId is null; nothing here stops the request for a missing
        // user.
        params.put("userId", userId);
        finalHttp.post(HttpUrl.SEARCH_RECOMMEND_SHOW, params, new AjaxCallBack<String>() {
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
                Log.i("t", "t" + t);
                MyCookieStore.setcookieStore(finalHttp);
                entity = getRecommedShowImages(t);
                Log.i("RecommedShowImagePaser", "RecommedShowImagePaser" + entity);
                // The message is null on every success, including when getRecommedShowImages
                // returned null, so the listener must test the entity itself.
                completeListener.onProductParseLoadComplete(entity, null);
            }
        });

    }

    public ProductRecommedImageEntity getRecommedShowImages(String t) {
        // Both lists start empty, so a reply that is valid JSON but lacks one section yields an
        // empty list for that section rather than null.
        ProductRecommedImageEntity entity = new ProductRecommedImageEntity();
        try {
            //ProductmainRecommedEntityList
            List<ProductmainRecommedEntity> list_mainRecommends = new ArrayList<ProductmainRecommedEntity>();
            //ProductmainSubjectsEntityList
            List<ProductmainSubjectsEntity> list_mainSubjects = new ArrayList<ProductmainSubjectsEntity>();
            JSONObject jsonObject = new JSONObject(t);
            // This is a substring test on the raw text. If the word appears anywhere, even inside
            // a value, getJSONArray runs, and it throws if no array has that key, which nulls the
            // whole result.
            if (t.contains("mainRecommends")) {
                JSONArray jsonArray_mainRecommends = jsonObject.getJSONArray("mainRecommends");
                if (jsonArray_mainRecommends.length() > 0) {
                    for (int i = 0; i < jsonArray_mainRecommends.length(); i++) {
                        Log.i("jsonArray_mainRecommends.length()" + i, jsonArray_mainRecommends.length() + "");
                        // A non-object element makes this cast throw ClassCastException, which the
                        // JSONException handler does not catch.
                        JSONObject jsObject_mainRecommends = (JSONObject) jsonArray_mainRecommends.opt(i);
                        ProductmainRecommedEntity entity_mainRecommends = new ProductmainRecommedEntity();
                        entity_mainRecommends.setRmdId(jsObject_mainRecommends.getString("rmdId"));
                        entity_mainRecommends.setRmdName(jsObject_mainRecommends.getString("rmdName"));
                        entity_mainRecommends.setCreateDate(jsObject_mainRecommends.getString("createDate"));
                        // The status key is stored through setStauts.
                        entity_mainRecommends.setStauts(jsObject_mainRecommends.getString("status"));
                        // rmdlines is required on every recommend. A recommend without it throws
                        // and discards everything parsed so far.
                        JSONArray jsonArray_rmdlines = jsObject_mainRecommends.getJSONArray("rmdlines");
                        List<ProductRecommedRemlinesEntity> list_rmdlines = new ArrayList<ProductRecommedRemlinesEntity>();

                        if (jsonArray_rmdlines.length() > 0) {


                            for (int j = 0; j < jsonArray_rmdlines.length(); j++) {
                                JSONObject jsObject_rmdlines = (JSONObject) jsonArray_rmdlines.opt(j);
                                ProductRecommedRemlinesEntity entity_rmdlines = new ProductRecommedRemlinesEntity();
                                entity_rmdlines.setId(jsObject_rmdlines.getString("id"));
                                entity_rmdlines.setRmdId(jsObject_rmdlines.getString("rmdId"));
                                entity_rmdlines.setTargetId(jsObject_rmdlines.getString("targetId"));
                                entity_rmdlines.setImageUrl(jsObject_rmdlines.getString("imageUrl"));
                                entity_rmdlines.setRmdType(jsObject_rmdlines.getString("rmdType"));
                                entity_rmdlines.setOrderby(jsObject_rmdlines.getString("orderby"));
                                entity_rmdlines.setStatus(jsObject_rmdlines.getString("status"));
                                entity_rmdlines.setPromotionPrice(jsObject_rmdlines.getString("promotionPrice"));
                                entity_rmdlines.setTimelength(jsObject_rmdlines.getString("timelength"));
                                // productName is the only optional field here. A missing one
                                // becomes an empty string, while every other missing key throws.
                                entity_rmdlines.setProductName(jsObject_rmdlines.has("productName") ? jsObject_rmdlines.getString("productName") : "");
                                list_rmdlines.add(entity_rmdlines);
                            }
                        }
                        Log.i("jsonArray_rmdlines.length()" + i, list_rmdlines.size() + "");
                        // Example: two recommends holding three and zero rmdlines yield two
                        // ProductmainRecommedEntity objects whose lists have sizes 3 and 0.
                        entity_mainRecommends.setRmdlines(list_rmdlines);
                        list_mainRecommends.add(entity_mainRecommends);
                    }
                }
            }


                // Runs after the recommends block as long as no exception was thrown there; its
                // result does not depend on that block.
                if (t.contains("mainSubjects")) {
                    JSONArray jsonArray_mainSubjects = jsonObject.getJSONArray("mainSubjects");
                    if (jsonArray_mainSubjects.length() > 0) {

                        for (int i = 0; i < jsonArray_mainSubjects.length(); i++) {
                            JSONObject jsObject_mainSubjects = (JSONObject) jsonArray_mainSubjects.opt(i);
                            ProductmainSubjectsEntity entity_mainSubjects = new ProductmainSubjectsEntity();
                            entity_mainSubjects.setId(jsObject_mainSubjects.getString("id"));
                            entity_mainSubjects.setStatus(jsObject_mainSubjects.getString("status"));
                            entity_mainSubjects.setSubjectName(jsObject_mainSubjects.getString("subjectName"));
                            entity_mainSubjects.setSubjectUrl(jsObject_mainSubjects.getString("subjectUrl"));
                            entity_mainSubjects.setImageUrl(jsObject_mainSubjects.getString("imageUrl"));
                            entity_mainSubjects.setCreateDate(jsObject_mainSubjects.getString("createDate"));
                            list_mainSubjects.add(entity_mainSubjects);
                        }
                    }
                }
            entity.setMainRecommends(list_mainRecommends);
            entity.setMainSubjects(list_mainSubjects);
        } catch (JSONException e) {

            e.printStackTrace();
            // Parsing is all-or-nothing: any JSONException drops both lists and returns null
            // instead of the partly filled entity.
            entity = null;
        }

        return entity;
    }


}
