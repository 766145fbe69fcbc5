/*
 * Posts a new address for a user and reports the server's reply as a one-entry map. The
 * constructor runs MyCookieStore.getcookieStore on the FinalHttp from Utils, then sends five
 * address fields taken from the given UserAddressEntity. onSuccess runs
 * MyCookieStore.setcookieStore before parsing. registerParse yields a "success" or "error" entry,
 * or null for a body that is not valid JSON, and only the null case gets a message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentifyParser {
	private Map<String, String> map;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	/**
	 * Declared with the raw listener type, so the map is passed to it without a generic type
	 * check.
	 */
	private OnUserParseLoadCompleteListener completeListener;
	
	/**
	 * The parameter has the same name as its type, so inside the methods UserAddressEntity refers
	 * to the argument.
	 */
	public UserIdentifyParser(
			UserAddressEntity UserAddressEntity,
			OnUserParseLoadCompleteListener completeListener) {
		super();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(UserAddressEntity);
	}
	
	public void request(UserAddressEntity UserAddressEntity){
		AjaxParams params = new AjaxParams();
	    params.put("userId", UserAddressEntity.getUserId());
	    params.put("contactName", UserAddressEntity.getContactName());
	    params.put("contactPhone", UserAddressEntity.getContactPhone());
	    // The key is spelled "detailAdress", matching the entity's getter and the key the address
	    // list parser reads back.
	    params.put("detailAdress", UserAddressEntity.getDetailAdress());
	    params.put("location", UserAddressEntity.getLocation());
	    
	    finalHttp.post(HttpUrl.USER_ADD_ADDRESS, params, new AjaxCallBack<String>() {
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
	             MyCookieStore.setcookieStore(finalHttp);
	             map = registerParse(t);
	             Log.i("RegisterParse", "RegisterParse" + String.valueOf(map)); 
	             completeListener.onUserParseLoadComplete(map , map == null ? "Invalid response" : null);
	         }  
	    	 });
	    
	}
	
	public Map<String, String> registerParse(String t){
		 Map<String, String > map = new HashMap<String, String>();
	    	try {
	    		JSONObject jsonObject = new JSONObject(t);
			// The text "success" anywhere in the body selects this branch. If the key is then
			// missing, getString throws and the result is null.
			if (t.contains("success")) {
				map.put("success", jsonObject.getString("success"));
			}else {
				map.put("error", jsonObject.getString("error"));
			}
			
	    	} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
				return map;   	
	   
	}

}
