/*
 * Fetches one page of a star's orders filtered by status and turns the response into order
 * entities, each carrying its list of schedule items. Construction does all the work: the cookie
 * call on the shared FinalHttp client, storing the listener, then posting id, status and pageNow.
 * On success the cookie store is updated, getStarDesinListData parses the body, and the listener
 * gets either the list or, when parsing returned null, a fixed error message. A network failure
 * forwards the library's message, and a null star id is reported at once without any request.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.model.entity.GetOscheduleExtsEntity;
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

public class GetStarDesignedOrserListParser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<GetCustDesignedListEntity> list;
	private OnOrderParseLoadCompleteListener completeListener;
	public GetStarDesignedOrserListParser(String starId,String pageNow , String status,OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		// Stored before request because the null-id branch calls the listener while the
		// constructor is still running.
		this.completeListener = completeListener;
		request(starId,pageNow,status);
	}
	
	private void request(String starId, String pageNow, String status) {

		
		AjaxParams params = new AjaxParams();
		if(starId != null) {
			
			// The star id goes out under the key "id", not "starId"; status and pageNow are passed
			// through exactly as the caller gave them.
			params.put("id", starId);
			params.put("status", status);
			params.put("pageNow", pageNow);
			String url = HttpUrl.STAR_DEFIN_SEARCH_ORDER;
			finalHttp.post(url, params,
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
					Log.i("GetStarDesignedOrserListParser", "GetStarDesignedOrserListParser"+response);
					MyCookieStore.setcookieStore(finalHttp);
					list = getStarDesinListData(response);
					Log.i("GetStarDesignedOrserListParser", "GetStarDesignedOrserListParser"+String.valueOf(list));
					// getStarDesinListData returns null only after a JSONException, so null here
					// means the body did not have the expected shape; an empty list still counts
					// as success.
					completeListener.onOrderParseLoadComplete(list, list == null ? "数据解析失败" : null);
				}
			});
	
	}else {
		completeListener.onOrderParseLoadComplete(null, "参数不能为空");
	}
	}
	/**
	 * Returns null on any JSON error instead of a partial list, so one malformed order discards
	 * the whole page.
	 */
	public List<GetCustDesignedListEntity> getStarDesinListData(String response){
	    List<GetCustDesignedListEntity> list=new ArrayList<GetCustDesignedListEntity>();
	    try {
	        JSONObject jsonObject=new JSONObject(response);
	        // This is a substring test on the raw text, not a key lookup. A body like {"msg":"no
	        // list"} passes it, then getJSONArray("list") throws and the method returns null; a
	        // body with no "list" text anywhere returns an empty list.
	        if(response.contains("list")){
	            JSONArray jsonArray=jsonObject.getJSONArray("list");
	            if(jsonArray.length()!=0){
	            for(int i=0;i<jsonArray.length();i++){
	                JSONObject jsObject_list=(JSONObject) jsonArray.opt(i);
	                GetCustDesignedListEntity entity=new GetCustDesignedListEntity();
	                entity.setOrderId(jsObject_list.getString("orderId"));
	                entity.setUserImage(jsObject_list.getString("userImage"));
	                entity.setContactName(jsObject_list.getString("contactName"));
	               
	                entity.setTotalPrice(jsObject_list.getString("totalPrice"));
	                entity.setStarId(jsObject_list.getString("starId"));
	                entity.setDocStatus(jsObject_list.getString("docStatus"));
	                
	               
	                List<GetOscheduleExtsEntity> list_os =new ArrayList<GetOscheduleExtsEntity>();
	                // Each order must carry an "oscheduleExts" array; if one is missing, the
	                // exception discards every order on the page.
	                JSONArray jsonArray_os = jsObject_list.getJSONArray("oscheduleExts");
	                // Every schedule item needs all eight fields, including price1 and price2, or
	                // the whole parse fails.
	                for(int j=0;j<jsonArray_os.length();j++){
	                    JSONObject jsonObject_os =(JSONObject) jsonArray_os.opt(j);
	                    GetOscheduleExtsEntity entity_os = new GetOscheduleExtsEntity();
	                    entity_os.setProductName(jsonObject_os.getString("productName"));
	                    entity_os.setProImage(jsonObject_os.getString("proImage"));
	                    entity_os.setServerType(jsonObject_os.getString("serverType"));
	                    entity_os.setWorkDate(jsonObject_os.getString("workDate"));
	                    entity_os.setWorkTime(jsonObject_os.getString("workTime"));
	                    entity_os.setPrice(jsonObject_os.getString("price"));
	                    entity_os.setPrice1(jsonObject_os.getString("price1"));
	                    entity_os.setPrice2(jsonObject_os.getString("price2"));
	                    list_os.add(entity_os);
	                }
	             entity.setOscheduleExts(list_os);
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
