/*
 * Fetches customer evaluations for a star and turns the JSON reply into a
 * CustomerEvaluationTotalEntity. The constructor loads the stored cookies and fires the request at
 * once, and pageNow picks which endpoint is called. On success the cookies are saved back and the
 * body goes through getCustomerEvaluationData. That method reads the summary counts, then builds
 * one or more evaluation rows through setOrderCustomerEvaluationEntity, and the listener receives
 * the finished entity. On failure the listener gets null and the error message. The tag argument
 * is passed along but the parser never reads it.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.CustomerEvaluationTotalEntity;
import com.dornevo.vivistar.model.entity.OrderCustomerEvaluationEntity;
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

public class CustomerEvaluationParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnOrderParseLoadCompleteListener completeListener;
	private CustomerEvaluationTotalEntity totalEntiy;

	public CustomerEvaluationParse(String starId,String pageNow,final String tag,
			OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId,pageNow,tag);
	}

	private void request(String starId, String pageNow,final String tag) {
		AjaxParams params = new AjaxParams();
		String urlString;
		// A null pageNow posts parentId to FIND_COMMENT. A page number instead posts id and
		// pageNow to ORDER_CUSTOMER_EVALUATION.
		if (pageNow==null) {
			params.put("parentId", starId);
			urlString= HttpUrl.FIND_COMMENT;
		}else {
			params.put("id", starId);
			params.put("pageNow", pageNow);
			urlString= HttpUrl.ORDER_CUSTOMER_EVALUATION;
		}
		
		finalHttp.post(urlString,params,new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onOrderParseLoadComplete(null, strMsg);
				Log.i("onFailure", "strMsg"+strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("CustomerEvaluationParse", "CustomerEvaluationParse+"+t);
				MyCookieStore.setcookieStore(finalHttp);
				totalEntiy=getCustomerEvaluationData(t,tag);
				// getCustomerEvaluationData always returns an entity, even after a parse error, so
				// this call does not depend on the body being valid JSON. In that case the
				// entity's fields may simply be unset.
				Log.i("CustomerEvaluationParse", "CustomerEvaluationParse+"+totalEntiy.getTotalCount());
				completeListener.onOrderParseLoadComplete(totalEntiy, null);
			}
		});
	}
	/**
	 * Reads the four summary fields first, then rows from either a "list" array or a single
	 * "success" object. A JSONException is caught and the entity is returned with whatever was set
	 * before the failure.
	 */
	public CustomerEvaluationTotalEntity getCustomerEvaluationData(String t,String tag) {
		JSONObject jsonObject;
		
		CustomerEvaluationTotalEntity entiy = new CustomerEvaluationTotalEntity();
		try {
			jsonObject = new JSONObject(t);
			// A missing summary key becomes "", so callers get empty strings rather than null for
			// absent counts.
			String badLeverl = jsonObject.has("badLeverl")?jsonObject.getString("badLeverl"):"";
			String goodLevel = jsonObject.has("goodLevel")?jsonObject.getString("goodLevel"):"";
			String midLevel = jsonObject.has("midLevel")?jsonObject.getString("midLevel"):"";
			String totalCount = jsonObject.has("totalCount")?jsonObject.getString("totalCount"):"";
			entiy.setBadLeverl(badLeverl);
			entiy.setGoodLevel(goodLevel);
			entiy.setMidLevel(midLevel);
			entiy.setTotalCount(totalCount);
			
			List<OrderCustomerEvaluationEntity> list = new ArrayList<OrderCustomerEvaluationEntity>();
			if (jsonObject.has("list")) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");

				for (int j = 0; j < jsonArray.length(); j++) {

					// The root object variable is reused for each element. Nothing after the loop
					// reads the root again.
					jsonObject=(JSONObject)jsonArray.opt(j);
					setOrderCustomerEvaluationEntity(list, jsonObject);
				}

			}else if (jsonObject.has("success")) {
				// A JSON null under "success" leaves the list empty rather than making
				// getJSONObject throw.
				if (!jsonObject.isNull("success")) {
					jsonObject = jsonObject.getJSONObject("success");

					setOrderCustomerEvaluationEntity(list, jsonObject);
				}

			}
			
			// This runs only if every row parsed. A JSONException from any row skips it, and the
			// entity is left without a list.
			entiy.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entiy;
	}
	/**
	 * Appends one entity built from a single evaluation object. Every key read with plain
	 * getString is required, and a missing one throws JSONException, which aborts the whole parse.
	 * Only status, updateDate, starImage and cmtrespond fall back to "".
	 */
	private void setOrderCustomerEvaluationEntity(
			List<OrderCustomerEvaluationEntity> list, JSONObject jsonObject)
			throws JSONException {
		String attitudeLevel = jsonObject.getString("attitudeLevel");
		String comLevel = jsonObject.getString("comLevel");
		String content = jsonObject.getString("content");
		String createDate = jsonObject.getString("createDate");
		String id = jsonObject.getString("id");
		String image1 = jsonObject.getString("image1");
		String image2 = jsonObject.getString("image2");
		String image3 = jsonObject.getString("image3");
		String image4 = jsonObject.getString("image4");
		String image5 = jsonObject.getString("image5");
		String level = jsonObject.getString("level");
		String orderId = jsonObject.getString("orderId");
		String profLevel = jsonObject.getString("profLevel");
		String starId = jsonObject.getString("starId");
		String status = jsonObject.has("status")?jsonObject.getString("status"):"";
		String updateDate = jsonObject.has("updateDate")?jsonObject.getString("updateDate"):"";
		String userId = jsonObject.getString("userId");
		String userImage = jsonObject.getString("userImage");
		String starImage = jsonObject.has("starImage")?jsonObject.getString("starImage"):"";
		String userName = jsonObject.getString("userName");
		// The reply key "userphone" is stored through setUserphone.
		String phoneNo = jsonObject.getString("userphone");
		String cmtrespond = jsonObject.has("cmtrespond")?jsonObject.getString("cmtrespond"):"";
		

		OrderCustomerEvaluationEntity entity = new OrderCustomerEvaluationEntity();
		entity.setAttitudeLevel(attitudeLevel);
		entity.setComLevel(comLevel);
		entity.setContent(content);
		entity.setCreateDate(createDate);
		entity.setId(id);
		entity.setImage1(image1);
		entity.setImage2(image2);
		entity.setImage3(image3);
		entity.setImage4(image4);
		entity.setImage5(image5);
		entity.setLevel(level);
		entity.setOrderId(orderId);
		entity.setProfLevel(profLevel);
		entity.setStarId(starId);
		entity.setStatus(status);
		entity.setUpdateDate(updateDate);
		entity.setUserId(userId);
		entity.setUserImage(userImage);
		entity.setStarImage(starImage);
		entity.setUserName(userName);
		entity.setUserphone(phoneNo);
		entity.setCmtrespond(cmtrespond);
		list.add(entity);
	}
}
