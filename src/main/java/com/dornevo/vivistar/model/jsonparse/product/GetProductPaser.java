/*
 * Loads one product's details for display: request checks its arguments and posts them to the
 * product-search endpoint, then getProductData turns the body into a GetProductEntity. That entity
 * wraps a LimitProductEntity holding the product and star fields plus its image list. The listener
 * is stored before request runs because request may call it at once. Network failures pass null
 * with the failure message. Parse results, including null, pass with a null message. The listener
 * is a raw type, so the delivered object is not type-checked here.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.LimitProductEntity;
import com.dornevo.vivistar.model.entity.ProductDetailsImagesEntity;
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

public class GetProductPaser {
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	OnProductParseLoadCompleteListener completeListener;

	public GetProductPaser(String proId, String userId, String flag,
			OnProductParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(proId, userId, flag);
	}

	/**
	 * Holds the most recent parsed result; it stays null until a response has been parsed.
	 */
	GetProductEntity entity;

	private void request(String proId, String userId, String flag) {
		AjaxParams params = new AjaxParams();
		// Both ids must be non-null even when userId is later left out of the parameters. If
		// either is null no request is sent, and the listener is called immediately, still inside
		// the constructor, with null and a fixed message.
		if (proId != null && userId != null) {
			params.put("proId", proId);
			// flag is compared with equals, so it must be non-null whenever both ids are. A flag
			// of "1" omits userId from the post; any other value sends it.
			if (!flag.equals("1")) {
				params.put("userId", userId);
			}
			params.put("flag", flag);
			finalHttp.post(HttpUrl.SEARCH_GETPRODUCT,
					params, new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							completeListener.onProductParseLoadComplete(null,
									strMsg);
							Log.i("onFailure", "strMsg" + strMsg);
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i("GetProductPaser", "GetProductPaser" + t);
							MyCookieStore.setcookieStore(finalHttp);
							entity = getProductData(t);
							Log.i("GetProductPaser", "GetProductPaser"
									+ entity);
							completeListener.onProductParseLoadComplete(
									entity, null);
						}
					});

		} else {
			completeListener.onProductParseLoadComplete(null, "参数不能为空");
		}
	}

	/**
	 * Returns null on invalid JSON, when "success" is missing, or when any required field is
	 * absent. The top-level isFocus and the nested isMargin are optional and read only if present.
	 * The other 27 product fields are required, because getString throws for a missing key.
	 */
	private GetProductEntity getProductData(String t) {

		GetProductEntity entitya = null;
		List<ProductDetailsImagesEntity> list_proimages = new ArrayList<ProductDetailsImagesEntity>();
		try {
			JSONObject jsonObject = new JSONObject(t);

			entitya = new GetProductEntity();

			if (jsonObject.has("isFocus")) {
				entitya.setIsFocus(jsonObject.getString("isFocus"));
			}

			if (jsonObject.has("success")) {
				JSONObject successs = jsonObject.getJSONObject("success");
				LimitProductEntity entity = new LimitProductEntity();

				if (successs.has("isMargin")) {
					entity.setIsMargin(successs.getString("isMargin"));
				}

				entity.setProId(successs.getString("proId"));
				entity.setPrice1(successs.getString("price1"));
				entity.setPrice2(successs.getString("price2"));
				entity.setPromotionPrice(successs.getString("promotionPrice"));
				entity.setUserName(successs.getString("userName"));
				entity.setTimelength(successs.getString("timelength"));
				entity.setPhoneNum(successs.getString("phoneNum"));
				entity.setProductName(successs.getString("productName"));
				entity.setProductDesc(successs.getString("productDesc"));
				entity.setProImageDesc(successs.getString("proImageDesc"));
				entity.setProImage(successs.getString("proImage"));
				entity.setStarId(successs.getString("starId"));
				entity.setStarName(successs.getString("starName"));
				entity.setStageName(successs.getString("stageName"));
				entity.setCity(successs.getString("city"));
				entity.setOrders(successs.getString("orders"));
				entity.setCreditLevel(successs.getString("creditLevel"));
				entity.setAveragePrice(successs.getString("averagePrice"));
				entity.setServerType(successs.getString("serverType"));
				entity.setBeginDate(successs.getString("beginDate"));
				entity.setEndDate(successs.getString("endDate"));
				entity.setWorkTime(successs.getString("workTime"));
				entity.setProfLevel(successs.getString("profLevel"));
				entity.setComLevel(successs.getString("comLevel"));
				entity.setAttitudeLevel(successs.getString("attitudeLevel"));
				entity.setEvaluateSum(successs.getString("evaluateSum"));
				entity.setStarImage(successs.getString("starImage"));

				// isNull is true for both a missing key and a JSON null, so either case leaves the
				// image list empty. setProimages is then always given a list, never null.
				if (!successs.isNull("proimages")) {
					JSONArray jsonArray_proimages = successs
							.getJSONArray("proimages");
					// Each image element must have ppid, productId and imageUrl; one missing key
					// makes the whole product result null.
					for (int i = 0; i < jsonArray_proimages.length(); i++) {
						ProductDetailsImagesEntity proimages_entity = new ProductDetailsImagesEntity();
						JSONObject jsObject_proimages = (JSONObject) jsonArray_proimages
								.opt(i);
						proimages_entity.setPpid(jsObject_proimages
								.getString("ppid"));
						proimages_entity.setProductId(jsObject_proimages
								.getString("productId"));
						proimages_entity.setImageUrl(jsObject_proimages
								.getString("imageUrl"));
						list_proimages.add(proimages_entity);
					}
				}
				entity.setProimages(list_proimages);
				entitya.setSuccess(entity);
			} else {
				// A body without "success" discards the isFocus value already stored, so the
				// listener receives null rather than an entity carrying only that flag.
				entitya = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			entitya = null;
		}
		return entitya;
	}
}
