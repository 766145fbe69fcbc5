/*
 * Fetches a user's saved addresses and delivers them to a listener as UserAddressEntity objects.
 * The constructor runs MyCookieStore.getcookieStore on the FinalHttp from Utils and then posts the
 * userId. On success it runs MyCookieStore.setcookieStore before parsing. Parse problems travel
 * through the parseError field: onSuccess clears it, getUserAddressListParse sets it on a
 * JSONException, and the listener then gets a null list with that text. A transport failure gives
 * a null list and the library's message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAddressEntity;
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

public class UserGetAddressListParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<UserAddressEntity>> completeListener;
	private List<UserAddressEntity> list;
	/**
	 * Shared between onSuccess and getUserAddressListParse. It must be reset before each parse, or
	 * an earlier error would be reported again.
	 */
	private String parseError;

	public UserGetAddressListParse(String userId,
			OnUserParseLoadCompleteListener<List<UserAddressEntity>> completeListener) {
		super();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId);
	}

	public void request(String userId){
		AjaxParams params = new AjaxParams();
	    params.put("userId", userId);
	    
	    finalHttp.post(HttpUrl.USER_ADDRESS_LIST, params, new AjaxCallBack<String>() {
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
	             Log.i("UserGetAddressListParse", "UserGetAddressListParse" + t); 
	             MyCookieStore.setcookieStore(finalHttp);
	             // Cleared here rather than inside the parser, so calling getUserAddressListParse
	             // directly leaves any old value in place.
	             parseError = null;
	             list = getUserAddressListParse(t);
	             Log.i("UserGetAddressListParse", "UserGetAddressListParse" + String.valueOf(list)); 
	             completeListener.onUserParseLoadComplete(parseError == null ? list : null, parseError);
	         }  
	    	 });
	}
	
	
	public List<UserAddressEntity> getUserAddressListParse(String t){
		List<UserAddressEntity> list = new ArrayList<UserAddressEntity>();
		UserAddressEntity addressEntity = null;
		try {
			JSONObject jsonObject = new JSONObject(t);
			// A body without the text "list" yields an empty list with no error, the same as an
			// empty array does.
			if (t.contains("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
			if (array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					// Reuses jsonObject for the current element, since the outer object is not
					// needed once the array is read.
					jsonObject = (JSONObject) array.opt(i);
					addressEntity = new UserAddressEntity();
					 addressEntity.setContactName(jsonObject.getString("contactName"));
					 addressEntity.setContactPhone(jsonObject.getString("contactPhone"));
					 addressEntity.setDetailAdress(jsonObject.getString("detailAdress"));
					 addressEntity.setId(jsonObject.getString("id"));
					 addressEntity.setLocation(jsonObject.getString("location"));
					 addressEntity.setUserId(jsonObject.getString("userId"));
					 list.add(addressEntity);
				}
			}
							
		}	
		     
		}catch (JSONException e) {
			e.printStackTrace();
			// Entries parsed before the bad one stay in the returned list, but onSuccess discards
			// that list because parseError is now set. For example, a two-element array whose
			// second element lacks "location" gives a one-item list and a non-null error.
			parseError = e.toString();
		}
		return list;
		
	}	
	   
	    

}
