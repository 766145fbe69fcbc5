/*
 * Sends a fan's note to a star together with the logged-in user's details, read from
 * DemoApplication.userEntity. With a null starId no request is made, and the listener is told at
 * once with a fixed message while still inside the constructor. Otherwise the post goes to
 * FANS_TO_NOTE_STAR. On success the cookies are saved and the body is parsed into a one-entry
 * "success" or "error" map for the listener. On failure the listener gets null and the message.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.easemob.chatuidemo.DemoApplication;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FansReplyNoteToStarParse {

	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	public Map<String, String> map;
	OnOrderParseLoadCompleteListener completeListener;

	public FansReplyNoteToStarParse(String starId, String content,OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId, content);
	}

	private void request(String starId, String content) {
		AjaxParams params = new AjaxParams();
		if (starId!=null) {
			
			params.put("starId", starId);
			params.put("content", content);
			
			// DemoApplication.userEntity must already be set, since four of its fields are read
			// here.
			params.put("UserId", DemoApplication.userEntity.getUserId());
			params.put("PhoneNum", DemoApplication.userEntity.getPhoneNum());
			// The UserName parameter carries the user code, not a display name.
			params.put("UserName", DemoApplication.userEntity.getUserCode());
			params.put("UserImage", DemoApplication.userEntity.getUserImage());

			finalHttp.post(
					HttpUrl.FANS_TO_NOTE_STAR,params,new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							completeListener.onOrderParseLoadComplete(null, strMsg);
							Log.i("dddddddddddddddd", "strMsg"+strMsg);
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.i("dddddddddddddddd", "code"+t);
							MyCookieStore.setcookieStore(finalHttp);
							map = fansReplyNoteToStarParse(t);
							Log.i("deleteTag", "tag"+map);
							completeListener.onOrderParseLoadComplete(map, null);
						}
					});
		}else {
			// This callback fires before the constructor returns, so the listener must be ready to
			// handle it during construction.
			completeListener.onOrderParseLoadComplete(null, "参数不正确");
		}
		
	}

	private Map<String, String> fansReplyNoteToStarParse(String t) {
		Map<String, String> tagMap = new HashMap<String, String> ();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// Success is chosen by a substring match on the raw text. If the "success" key is then
			// missing, getString throws and null is returned.
			boolean con = t.contains("success");
			if (con) {
				String success = jsonObject.getString("success");
				tagMap.put("success", success);
			}else {
				String error = jsonObject.getString("error");
				tagMap.put("error", error);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			tagMap=null;
		}
		return tagMap;
		
	}

}
