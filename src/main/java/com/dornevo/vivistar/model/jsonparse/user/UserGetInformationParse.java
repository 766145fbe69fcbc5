/*
 * Posts a user name and password and turns the reply into a UserEntity holding the account record.
 * The constructor runs MyCookieStore.getcookieStore on the FinalHttp from Utils and posts at once,
 * with userType fixed to "1". onSuccess runs MyCookieStore.setcookieStore, parses the body and
 * reports the result. The parser writes into the userEntity field and returns it, so state from an
 * earlier reply can carry into a later one on the same instance.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGetInformationParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<UserEntity> completeListener;
	/**
	 * Shared by onSuccess and getUserInformationParse and never cleared, so it keeps its value
	 * between calls.
	 */
	private UserEntity userEntity;

	public UserGetInformationParse(
			String username, String pw,
			OnUserParseLoadCompleteListener<UserEntity> completeListener) {
		super();
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(username , pw);
	}

	public void request(String username ,String pw){
		AjaxParams params = new AjaxParams();
	    params.put("userName", username);
	    params.put("password", pw);
	    // The same constant is sent on every request from this class.
	    params.put("userType", "1");
	    
	    finalHttp.post(HttpUrl.USER_GET_MSG, params, new AjaxCallBack<String>() {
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
	             // the response carries the password, so only its length is logged
	             Log.i("t", "t" + (t == null ? 0 : t.length())); 
	             MyCookieStore.setcookieStore(finalHttp);
	             userEntity = getUserInformationParse(t);
	             Log.i("RegisterParse", "RegisterParse" + String.valueOf(userEntity)); 
	             // A null entity means a JSONException while parsing. A server-side refusal comes
	             // back as a non-null entity with its error set.
	             completeListener.onUserParseLoadComplete(userEntity , userEntity == null ? "Invalid response" : null);
	         }  
	    	 });
	    	
	}
	
	public UserEntity getUserInformationParse(String t){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(t);
			if (t.contains("success")) {
				// optJSONObject yields null when "success" is not an object, and the field is then
				// returned unchanged, which is null on the first call.
				JSONObject object = jsonObject.optJSONObject("success");
					if (object != null) {
						userEntity = new UserEntity();
						userEntity.setUserId(object.getString("userId"));
						userEntity.setUserImage(object.getString("userImage"));
						userEntity.setUsername(object.getString("userName"));
						// The server's "nickName" value is stored through setUserCode.
						userEntity.setUserCode(object.getString("nickName"));
						// The reply includes the password, which is copied into the entity.
						userEntity.setPassword(object.getString("password"));
						userEntity.setPhoneNum(object.getString("phoneNum"));
						userEntity.setRealName(object.getString("realName"));
						userEntity.setCreateTime(object.getString("createTime"));
						userEntity.setGender(object.getString("gender"));
						userEntity.setStatus(object.getString("status"));
						userEntity.setStarId(object.getString("starId"));
						userEntity.setCustType(object.getString("custType"));	
						userEntity.setUserType(object.getString("userType"));
						userEntity.setIsVerifingType(object.getString("isVerifingType"));
						userEntity.setVerifyStatus(object.getString("verifyStatus"));
					}
			}else {
				// Reuses an entity left from an earlier call, so its old fields remain beside the
				// new error.
				if (userEntity == null) {
					userEntity = new UserEntity();
				}
				userEntity.setError(jsonObject.getString("error"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns null but leaves the field as it was. If a key was missing in the "success"
			// object, the field keeps the partly filled entity.
			return null;
		}
		return userEntity;
		
	}

}
