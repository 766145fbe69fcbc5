/*
 * Sends a star's order-status lookup as soon as the object is built and reports the outcome to an
 * OnOrderParseLoadCompleteListener. The constructor calls MyCookieStore.getcookieStore on the
 * FinalHttp client, stores the listener, then posts. On success MyCookieStore.setcookieStore runs
 * before getNewHotStarData parses the body. That method records any JSON failure in parseError,
 * and onSuccess uses it to choose between delivering the list and delivering the error text.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.GetCustAllOdersEntity;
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

public class GetStarAllOrderStatusParser {
	/**
	 * Taken from Utils.getInstance(), as in the other parsers here; both cookie calls below act on
	 * this instance.
	 */
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<GetCustAllOdersEntity> list;
	/**
	 * Null after a clean parse and the JSONException message after a failed one; it is reset at
	 * the start of every getNewHotStarData call, so it describes only the latest response.
	 */
	private String parseError;
	private OnOrderParseLoadCompleteListener completeListener;
	public GetStarAllOrderStatusParser(String state, OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		// The listener must be stored before request runs, because the null-id branch calls it
		// synchronously from inside this constructor.
		this.completeListener = completeListener;
		// The constructor's first argument, named state, is what request sends as the starId
		// parameter.
		request(state);
	}
	
	private void request(String starId) {

		
		AjaxParams params = new AjaxParams();
		// A null id skips the network call and reports the error to the listener at once.
		if(starId != null) {
			
			params.put("starId", starId);
			finalHttp.post(HttpUrl.STAR_SEARCH_ORDER, params,
					new AjaxCallBack<String>() {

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
				public void onSuccess(String response) {
					super.onSuccess(response);
					// Runs only on a successful response, before parsing; the failure path never
					// calls it.
					MyCookieStore.setcookieStore(finalHttp);
					Log.i("GetStarAllOrderStatusParser", "GetStarAllOrderStatusParser"+response);
					list = getNewHotStarData(response);
					Log.i("GetStarAllOrderStatusParser", "GetStarAllOrderStatusParser"+String.valueOf(list));
					// A parse error takes priority: the listener gets null plus the exception
					// message, even though getNewHotStarData still returned a list that may hold
					// the entities parsed before the failure.
					completeListener.onOrderParseLoadComplete(parseError == null ? list : null, parseError);
				}
			});
	
	}else {
		completeListener.onOrderParseLoadComplete(null, "参数不能为空");
	}
	}
	/**
	 * Builds one entity per element of the "success" array. A response without that key gives an
	 * empty list and no error, so the caller sees success with no rows. Every element must have
	 * all eleven fields; a missing one throws, ends the loop, and leaves only the entities added
	 * so far.
	 */
	public List<GetCustAllOdersEntity> getNewHotStarData(String response){
	    List<GetCustAllOdersEntity> list=new ArrayList<GetCustAllOdersEntity>();
	    parseError = null;
	    try {
	        JSONObject jsonObject=new JSONObject(response);
	        if(jsonObject.has("success")){
	            JSONArray jsonArray=jsonObject.getJSONArray("success");
	            if(jsonArray.length()!=0){
    	            for(int i=0;i<jsonArray.length();i++){
    	                JSONObject jsObject_list=(JSONObject) jsonArray.opt(i);
    	                GetCustAllOdersEntity entity=new GetCustAllOdersEntity();
    	                entity.setUserId(jsObject_list.getString("userId"));
    	                entity.setStarId(jsObject_list.getString("starId"));
    	                entity.setStarImage(jsObject_list.getString("starImage"));
    	                entity.setCreditLevel(jsObject_list.getString("creditLevel"));
    	                entity.setSuringCounts(jsObject_list.getString("suringCounts"));
    	                entity.setPayingCounts(jsObject_list.getString("payingCounts"));
    	                entity.setSendingCounts(jsObject_list.getString("sendingCounts"));
    	                entity.setReceivingCounts(jsObject_list.getString("receivingCounts"));
    	                entity.setEvaluatingCounts(jsObject_list.getString("evaluatingCounts"));
    	                entity.setRefundingCounts(jsObject_list.getString("refundingCounts"));
    	                entity.setEvaluatedCounts(jsObject_list.getString("evaluatedCounts"));
    	                list.add(entity);
    	            }
	            }
	        }
	    } catch (JSONException e) {
	        parseError = e.getMessage();
	        e.printStackTrace();
	    }
	    return list;
	}
	
}
