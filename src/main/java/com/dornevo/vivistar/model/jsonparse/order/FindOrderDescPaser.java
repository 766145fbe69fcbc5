/*
 * Fetches the details of one order from the server and turns the JSON reply into an
 * OrderProductDetailsEntity that carries its list of schedule entries. Creating the object starts
 * the work. The constructor loads stored cookies into the shared FinalHttp and posts the order id.
 * The asynchronous callback then either reports the failure message or saves cookies back, parses
 * the reply and hands the entity to the listener. Each callback calls the listener, passing an
 * entity with a null message or null with the failure text.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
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

public class FindOrderDescPaser {
	/**
	 * Client instance taken from Utils; cookies are loaded into it before the post and written
	 * back from it after a successful reply.
	 */
	private FinalHttp finalHttp;
	private OnOrderParseLoadCompleteListener completeListener;
	/**
	 * Holds the most recent parsed result; each successful reply overwrites it.
	 */
	private OrderProductDetailsEntity detailsEntity;

	public FindOrderDescPaser(String orderId,
			OnOrderParseLoadCompleteListener completeListener) {
		finalHttp = Utils.getInstance().getFinalHttp();
		// Cookies must be loaded before request() runs, because the post is sent straight from
		// this constructor and would otherwise go out without the stored session.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(orderId);
	}

	private void request(String orderId) {
		AjaxParams params = new AjaxParams();
		String url = HttpUrl.FIND_ORDER_DESC;
		params.put("orderId", orderId);
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On network or HTTP failure the listener gets a null entity and the library's
				// message text.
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
				Log.i("FindOrderDescPaser", "t" + t);
				// Storing cookies only after success keeps any cookie the server set for the next
				// parser that loads them.
				MyCookieStore.setcookieStore(finalHttp);
				detailsEntity = productOrderDetailsPaser(t);
				// The message argument is null here even when parsing returned null, so the
				// listener sees a null entity with no text in that case.
				completeListener.onOrderParseLoadComplete(detailsEntity, null);
			}
		});
	}

	/**
	 * Returns null when the text lacks "success", when that key is not a JSON object, or when any
	 * getString or getJSONArray call throws because a key is missing.
	 */
	private OrderProductDetailsEntity productOrderDetailsPaser(String t) {
		OrderProductDetailsEntity detailsEntity = null;
		try {
			JSONObject object = new JSONObject(t);
			// This is a substring test on the raw text, so "success" appearing anywhere passes;
			// optJSONObject then returns null if the key is absent or not an object.
			if (t.contains("success")) {
				JSONObject objects = object.optJSONObject("success");
				if (objects != null) {
					detailsEntity = new OrderProductDetailsEntity();
					detailsEntity
							.setApplyType(objects.getString("applyType"));
					detailsEntity.setApplyUserId(objects
							.getString("applyUserId"));
					detailsEntity.setUserName(objects.getString("userName"));
					detailsEntity.setOrderId(objects.getString("orderId"));
					detailsEntity.setUserId(objects.getString("userId"));
					detailsEntity.setProId(objects.getString("proId"));
					detailsEntity.setStarPhone(objects.getString("starPhone"));
					detailsEntity.setStarId(objects.getString("starId"));
					detailsEntity.setStarName(objects.getString("starName"));
					detailsEntity.setStarUserName(objects
							.getString("starUserName"));
					detailsEntity.setRefundStatus(objects
							.getString("refundStatus"));
					detailsEntity.setStarImage(objects.getString("starImage"));
					detailsEntity.setContactName(objects
							.getString("contactName"));
					detailsEntity.setContactPhone(objects
							.getString("contactPhone"));
					detailsEntity.setDetailAdress(objects
							.getString("detailAdress"));
					detailsEntity.setTotalPrice(objects.getString("totalPrice"));
					detailsEntity.setTotalPrice1(objects.getString("totalPrice1"));
					detailsEntity.setTotalPrice2(objects.getString("totalPrice2"));
					detailsEntity.setPromotionTotal(objects
							.getString("promotionTotal"));
					detailsEntity.setNote(objects.getString("note"));
					detailsEntity.setOrdernumber(objects
							.getString("ordernumber"));
					detailsEntity.setCreateDateTime(objects
							.getString("createDateTime"));
					detailsEntity.setPayDateTime(objects
							.getString("payDateTime"));
					detailsEntity.setTradingDateTime(objects
							.getString("tradingDateTime"));
					detailsEntity.setFinishDateTime(objects
							.getString("finishDateTime"));
					// The schedule entries must come as an array; each element is read for nine
					// string keys, and an empty array gives an empty list.
					JSONArray array = objects.getJSONArray("oscheduleExts");
					List<GetOscheduleExtsEntity> extslist = new ArrayList<GetOscheduleExtsEntity>();
					for (int j = 0; j < array.length(); j++) {
						JSONObject objectsj = (JSONObject) array.opt(j);
						GetOscheduleExtsEntity extsEntity = new GetOscheduleExtsEntity();
						extsEntity.setProductName(objectsj
								.getString("productName"));
						extsEntity.setProImage(objectsj.getString("proImage"));
						extsEntity.setServerType(objectsj
								.getString("serverType"));
						extsEntity.setWorkDate(objectsj.getString("workDate"));
						extsEntity.setWorkTime(objectsj.getString("workTime"));
						extsEntity.setPrice(objectsj.getString("price"));
						extsEntity.setPrice1(objectsj.getString("price1"));
						extsEntity.setPrice2(objectsj.getString("price2"));
						extsEntity.setPromotionPrice(objectsj
								.getString("promotionPrice"));
						extslist.add(extsEntity);
					}
					// docStatus is read after the loop, so if it is missing the whole entity,
					// including the parsed schedule, is discarded through the catch below.
					detailsEntity.setDocStatus(objects.getString("docStatus"));
					detailsEntity.setOscheduleExts(extslist);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException drops a partly filled entity, so callers never receive half-parsed
			// details.
			detailsEntity = null;
		}
		return detailsEntity;

	}
}
