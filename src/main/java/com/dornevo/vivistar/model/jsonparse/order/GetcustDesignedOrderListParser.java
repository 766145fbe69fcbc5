/*
 * Fetches one page of a user's orders, filtered by status and flag, and parses each order together
 * with its schedule items. The constructor calls the cookie method on the shared FinalHttp client,
 * stores the listener and posts id, status, flag and pageNow. On success getCustDesinListData
 * fills the parseError field, and onSuccess checks it to decide whether the listener gets the list
 * or the error text. A network failure forwards the library's message, and a null user id is
 * reported at once without a request.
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

public class GetcustDesignedOrderListParser {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<GetCustDesignedListEntity> list;
	private OnOrderParseLoadCompleteListener completeListener;
	/**
	 * Set to a fixed message when the latest parse hit a JSONException and cleared at the start of
	 * each parse; onSuccess relies on it instead of checking the list.
	 */
	private String parseError;
	public GetcustDesignedOrderListParser(String userId,String pageNow , String status,String flag,OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		// Must come before request, since the null-id branch calls the listener synchronously
		// during construction.
		this.completeListener = completeListener;
		request(userId,pageNow,status,flag);
	}
	
	private void request(String userId, String pageNow, String status, String flag) {

		
		AjaxParams params = new AjaxParams();
		if(userId != null) {
			
			// The user id goes out under the key "id".
			params.put("id", userId);
			params.put("status", status);
			params.put("flag", flag);
			params.put("pageNow", pageNow);
			String url = HttpUrl.STAR_OR_BUY_DEFIN_SEARCH_ORDER;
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
					Log.i("GetcustDesignedOrderListParser", "GetcustDesignedOrderListParser"+response);
					MyCookieStore.setcookieStore(finalHttp);
					list = getCustDesinListData(response);
					Log.i("GetcustDesignedOrderListParser", "GetcustDesignedOrderListParser"+String.valueOf(list));
					// The list is never null here, because getCustDesinListData always returns
					// one. A failed parse is recognised only through parseError, and any entities
					// collected before the failure are discarded.
					if (parseError != null) {
						completeListener.onOrderParseLoadComplete(null, parseError);
					} else {
						completeListener.onOrderParseLoadComplete(list, null);
					}
				}
			});
	
	}else {
		completeListener.onOrderParseLoadComplete(null, "参数不能为空");
	}
	}
	/**
	 * Reads the "list" array into entities. Unlike the star variant it also requires applyType,
	 * applyUserId, status and refundStatus on every order, and it reports failure through
	 * parseError rather than by returning null.
	 */
	public List<GetCustDesignedListEntity> getCustDesinListData(String response){
	    List<GetCustDesignedListEntity> list=new ArrayList<GetCustDesignedListEntity>();
	    parseError = null;
	    try {
	        JSONObject jsonObject=new JSONObject(response);
	        // Substring test on the raw text: any occurrence of "list" leads to
	        // getJSONArray("list"), which throws when no such key exists and so sets parseError;
	        // text without "list" yields an empty list and no error.
	        if(response.contains("list")){
	            JSONArray jsonArray=jsonObject.getJSONArray("list");
	            if(jsonArray.length()!=0){
	            for(int i=0;i<jsonArray.length();i++){
	                JSONObject jsObject_list=(JSONObject) jsonArray.opt(i);
	                GetCustDesignedListEntity entity=new GetCustDesignedListEntity();
	                entity.setOrderId(jsObject_list.getString("orderId"));
					entity.setUserImage(jsObject_list.getString("userImage"));
					entity.setContactName(jsObject_list.getString("contactName"));
					entity.setApplyType(jsObject_list.getString("applyType"));
					entity.setApplyUserId(jsObject_list.getString("applyUserId"));
					entity.setTotalPrice(jsObject_list.getString("totalPrice"));
					entity.setStarId(jsObject_list.getString("starId"));
					entity.setDocStatus(jsObject_list.getString("docStatus"));
					// parentId is the only optional order field; when it is absent the setter is
					// skipped and the entity keeps its default.
					if(jsObject_list.has("parentId")){
						entity.setParentId(jsObject_list.getString("parentId"));
					}
					entity.setStatus(jsObject_list.getString("status"));
					entity.setRefundStatus(jsObject_list.getString("refundStatus"));
	                
	               
	                List<GetOscheduleExtsEntity> list_os =new ArrayList<GetOscheduleExtsEntity>();
	                // Every order needs an "oscheduleExts" array, and every schedule item needs
	                // all eight fields; one gap fails the whole page.
	                JSONArray jsonArray_os = jsObject_list.getJSONArray("oscheduleExts");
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
	        // The partly filled list is still returned, but onSuccess passes null to the listener
	        // because this field is now set.
	        parseError = "数据解析失败";
	    }
	    return list;
	}
	
}
