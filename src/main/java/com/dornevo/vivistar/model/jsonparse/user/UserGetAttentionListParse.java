/*
 * Requests one page of the stars a user follows and passes them to a listener as
 * UserAttentionEntity objects. The constructor runs MyCookieStore.getcookieStore on the FinalHttp
 * from Utils and posts the user id and page number at once. onSuccess runs
 * MyCookieStore.setcookieStore, parses the body and reports the result. Unlike the address list, a
 * JSON error here makes the parser return null, which onSuccess turns into the message "data parse
 * error". A transport failure gives null and the library's message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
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

public class UserGetAttentionListParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<UserAttentionEntity>> completeListener;
	/**
	 * Holds the last parsed page and is overwritten on each success.
	 */
	private List<UserAttentionEntity> list;

	public UserGetAttentionListParse(
			String userId, String pageNow ,
			OnUserParseLoadCompleteListener<List<UserAttentionEntity>> completeListener) {
		super();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId , pageNow);
	}

	public void request(String userId , String pageNow){
		AjaxParams params = new AjaxParams();
	    // The server field is named "id" here, though the value passed in is the user's id.
	    params.put("id", userId);
	    // pageNow is sent as the given string, with no bounds checked on this side.
	    params.put("pageNow", pageNow);
	    
	    finalHttp.post(HttpUrl.USER_GET_ATTENTION_LIST, params, new AjaxCallBack<String>() {
	    	 @Override  
	         public void onFailure(Throwable t, int errorNo, String strMsg) {  
	       		 super.onFailure(t, errorNo, strMsg);  
	       		completeListener.onUserParseLoadComplete(null, strMsg);
	       		Log.i("onFailure", "strMsg" + strMsg); 
	         }  
	   
	    	 @Override  
	         public void onStart() {   
	             super.onStart();  
	         } 
	    	 
	    	 @Override  
	         public void onSuccess(String t) {  
	             super.onSuccess(t);   
	             Log.i("UserGetAttentionListParse", "t" + t); 
	             MyCookieStore.setcookieStore(finalHttp);
	             System.out.println("++++");
	             list = getUsertAttentionListParse(t);
	             Log.i("UserGetAttentionListParse", "UserGetAttentionListParse" + String.valueOf(list)); 
	             // An empty list counts as a success with a null message; only a null list carries
	             // the parse error text.
	             completeListener.onUserParseLoadComplete(list , list == null ? "data parse error" : null);
	         }  
	    	 });
	
	}
	
	public List<UserAttentionEntity> getUsertAttentionListParse(String t){
		List<UserAttentionEntity> attentionListParse = new ArrayList<UserAttentionEntity>();
		UserAttentionEntity entity = null;
		
		try {
			JSONObject jsonObject = new JSONObject(t);
			// If the body lacks the text "list", or the array is empty, the result is an empty
			// list rather than null.
			if (t.contains("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				if (array.length() != 0) {
					//加载数组
					for (int i = 0; i < array.length(); i++) {
						jsonObject = (JSONObject) array.opt(i);
						entity = new UserAttentionEntity();
						entity.setStarId(jsonObject.getString("starId"));
						entity.setStarImage(jsonObject.getString("starImage"));
						entity.setStarName(jsonObject.getString("starName"));
						entity.setStageName(jsonObject.getString("stageName"));
						// A JSON null read through getString comes back as the text "null", so it
						// is replaced with "0". Any other value, such as "12", is kept as given.
						entity.setEvaluateSum(jsonObject.getString("evaluateSum").equals("null") ? "0" : jsonObject.getString("evaluateSum"));
						entity.setCity(jsonObject.getString("city"));
						entity.setOrders(jsonObject.getString("orders"));
						entity.setCreditLevel(jsonObject.getString("creditLevel"));
						entity.setAveragePrice(jsonObject.getString("averagePrice"));
						entity.setServerType(jsonObject.getString("serverType"));
						attentionListParse.add(entity);
					}
				}
			}
					
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key in any element drops the whole page, not just that entry.
			return null;
		}
		return attentionListParse;
		
	}
	

}
