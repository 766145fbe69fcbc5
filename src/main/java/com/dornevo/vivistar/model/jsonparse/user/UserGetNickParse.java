/*
 * Posts a phone number to the server and reports the reply to a listener as a one-entry map. The
 * constructor posts at once, sending the value given as username under the "phoneNum" key.
 * getcodeParse maps the body to a "success" or "error" entry, or to null when it is not valid
 * JSON. onSuccess passes a fixed message only in that null case. No MyCookieStore calls are made
 * here.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.Utils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGetNickParse {
	
	/**
	 * Holds the last parsed reply and is overwritten on each success.
	 */
	private Map<String, String> map;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<Map<String, String>> completeListener;

	public UserGetNickParse(
			String username,
			OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
		super();
		this.completeListener = completeListener;
		request(username);
	}
	
	public void request(String username){
		AjaxParams params = new AjaxParams();
	    params.put("phoneNum", username);
	    
	    finalHttp.post(HttpUrl.GET_NICK, params, new AjaxCallBack<String>() {
	    	 @Override  
	         public void onFailure(Throwable t, int errorNo, String strMsg) {  
	       		 super.onFailure(t, errorNo, strMsg);  
	       		completeListener.onUserParseLoadComplete(null, strMsg);
	       		Log.i("dddddddddddddddd", "strMsg" + strMsg); 
	         }  
	   
	    	 @Override  
	         public void onStart() {   
	             super.onStart();  
	         } 
	    	 
	    	 @Override  
	         public void onSuccess(String t) {  
	             super.onSuccess(t);   
	             Log.i("dddddddddddddddd", "code" + t); 
	             map = getcodeParse(t);
	             // A map holding "error" still arrives with a null message, so callers must check
	             // its keys.
	             completeListener.onUserParseLoadComplete(map , map == null ? "Invalid response" : null);
	         }  
	    	 });
		
	}
	
	
	public Map<String, String> getcodeParse(String t){
		 Map<String, String > map = new HashMap<String, String>();
	    	try {
	    		JSONObject jsonObject = new JSONObject(t);
			// The branch is chosen by searching the raw text, so the word anywhere in the body
			// selects it. If the key itself is then missing, getString throws and the map becomes
			// null.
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
