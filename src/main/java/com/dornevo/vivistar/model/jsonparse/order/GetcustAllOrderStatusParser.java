/*
 * Requests a user's order-status counters, optionally narrowed to a star, and delivers one entity
 * per role found in the response. The constructor calls the cookie method on the shared client,
 * stores the listener and posts at once. There is no null guard: userId and flag are always added,
 * and starId only when it is non-null. On success getNewHotStarData reads the "cust", "star" and
 * "agent" objects through setlist, and the listener receives the list or a fixed message when
 * parsing failed.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GetcustAllOrderStatusParser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<GetCustAllOdersEntity> list;
	private OnOrderParseLoadCompleteListener completeListener;
	public GetcustAllOrderStatusParser(String userid,String starid,String flag, OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userid,starid,flag);
	}
	
	private void request(String userId,String starId, String flag) {

		
		AjaxParams params = new AjaxParams();
		// userId and flag are sent every time; only starId is optional.
		params.put("userId", userId);
		params.put("flag", flag);
		if(starId != null) {
			
			params.put("starId", starId);
		}
		Log.i("gggggggggggg==ccccccccc======", "get="+params);
		finalHttp.post(HttpUrl.STAR_OR_BUY_SEARCH_ORDER, params,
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
				MyCookieStore.setcookieStore(finalHttp);
				Log.i("gggggggggggg==ccccccccc======", "GetcustAllOrderStatusParser"+response);
				list = getNewHotStarData(response);
				Log.i("GetcustAllOrderStatusParser", "GetcustAllOrderStatusParser"+String.valueOf(list));
				// Null means a JSONException occurred. An empty list, where no role key was found,
				// is still delivered as success.
				if (list == null) {
					completeListener.onOrderParseLoadComplete(null, "Invalid response");
					return;
				}
				completeListener.onOrderParseLoadComplete(list, null);
			}
		});
	
	}

/**
 * Collects at most two entities: "cust" first if it is present, then "star", or "agent" only when
 * "star" is absent. For example {"cust":{…},"agent":{…}} gives [cust, agent], while
 * {"star":{…},"agent":{…}} gives [star] and the agent object is ignored. Any JSON error returns
 * null rather than the entries read so far.
 */
public List<GetCustAllOdersEntity> getNewHotStarData(String response){

List<GetCustAllOdersEntity> list=new ArrayList<GetCustAllOdersEntity>();

try {
    JSONObject jsonObject=new JSONObject(response);
    if(jsonObject.has("cust")){
        list.add(setlist(jsonObject, "cust"));
        Log.i("vvvvv===================", "cust="+list.get(0).getSuringCounts());
    }
    if(jsonObject.has("star")){
        list.add(setlist(jsonObject, "star"));
    }else if(jsonObject.has("agent")){
        list.add(setlist(jsonObject, "agent"));
        // list.get(0) is the cust entry when one was added before this, otherwise it is this agent
        // entry.
        Log.i("vvvvv=====ffffffffffffff", "agent="+list.get(0).getSuringCounts());
    }
} catch (JSONException e) {
    e.printStackTrace();
    return null;
}

return list;
}
/**
 * Tags the entity with the key it was read from through setUserStaus, which lets callers tell the
 * roles apart. It throws if that key's value is not an object or if any of the ten fields is
 * missing.
 */
private GetCustAllOdersEntity setlist(JSONObject jsonObject,String type) throws JSONException{
    JSONObject json=jsonObject.getJSONObject(type);
    GetCustAllOdersEntity entity=new GetCustAllOdersEntity();
    entity.setUserStaus(type);
    entity.setUserId(json.getString("userId"));
    entity.setStarId(json.getString("starId"));
    entity.setStarImage(json.getString("starImage"));
    entity.setCreditLevel(json.getString("creditLevel"));
    entity.setSuringCounts(json.getString("suringCounts"));
    entity.setPayingCounts(json.getString("payingCounts"));
    entity.setSendingCounts(json.getString("sendingCounts"));
    entity.setReceivingCounts(json.getString("receivingCounts"));
    entity.setEvaluatingCounts(json.getString("evaluatingCounts"));
    entity.setRefundingCounts(json.getString("refundingCounts"));
    entity.setEvaluatedCounts(json.getString("evaluatedCounts"));
    return entity;
}
}
