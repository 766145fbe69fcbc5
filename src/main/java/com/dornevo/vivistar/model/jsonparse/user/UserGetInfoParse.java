/*
 * Fetches a user's detail record and delivers it as a UserInfoEntity. The constructor runs
 * MyCookieStore.getcookieStore on the FinalHttp from Utils and calls request, which posts only
 * when userId is non-null. With a null id, the listener is called right away, inside the
 * constructor, with a fixed message. On success, getInfoParse reads the body: a "success" object
 * fills the entity's fields, and anything else puts the server's error text into the entity
 * itself.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户详细信息解析类
 *
 */
public class UserGetInfoParse {
	/**
	 * Written by getInfoParse, which replaces it with a fresh object on each call.
	 */
	private UserInfoEntity infoEntity;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<UserInfoEntity> completeListener;
	
	
	public UserGetInfoParse(String userId,
			OnUserParseLoadCompleteListener<UserInfoEntity> completeListener) {
		super();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(userId);
	}


	/**
	 * 请求数据
	 */
	private void request(String userId){
	AjaxParams params = new AjaxParams();
    if (userId != null) {
    	params.put("userId", userId);
    	// Sent with the same constant value alongside userId on every request.
    	params.put("userInfo", "as");
    	finalHttp.post(HttpUrl.USER_GET_INFO, params, new AjaxCallBack<String>() {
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
   	             Log.i("UserGetInfoParse", "UserGetInfoParse" + t); 
   	             MyCookieStore.setcookieStore(finalHttp);
   	             infoEntity = getInfoParse(t);
	             Log.i("UserGetInfoParse", "UserGetInfoParse" + String.valueOf(infoEntity)); 
	             // The error argument is always null here. A server error arrives in the entity's
	             // error field, and a malformed body arrives as a null entity.
	             completeListener.onUserParseLoadComplete(infoEntity , null);
   	         }  
   	    	 });
	}else {
		completeListener.onUserParseLoadComplete(null, "参数不能为空");
	}
        }
	
	/**
	 * 解析数据
	 */
	private UserInfoEntity getInfoParse(String t){
		JSONObject jsonObject;
		infoEntity = new UserInfoEntity();
		try {
			jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				// getJSONObject throws if "success" is present but is not an object, which makes
				// the result null.
				JSONObject object = jsonObject.getJSONObject("success");
				infoEntity.setAddressId(object.getString("addressId"));
				infoEntity.setCity(object.getString("city"));
				infoEntity.setFocusNum(object.getString("focusNum"));
				infoEntity.setIsNotify(object.getString("isNotify"));
				infoEntity.setMessageNum(object.getString("messageNum"));
				infoEntity.setUserId(object.getString("userId"));
				infoEntity.setUserLevel(object.getString("userLevel"));
			} else {
				// optString gives an empty string when the body has no "error" key, so the entity
				// is still returned.
				infoEntity.setError(jsonObject.optString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return infoEntity;
		
	}

}
