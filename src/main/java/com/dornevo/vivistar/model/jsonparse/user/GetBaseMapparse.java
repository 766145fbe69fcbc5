/*
 * Fetches a list of image records, each an id and an appUrl, from one of two endpoints chosen by
 * type, and delivers them to the listener. Building the object sends the POST with no parameters.
 * onSuccess writes cookies, parses the body into PicEntity objects and passes (list, null), while
 * onFailure passes (null, message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.PicEntity;
import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBaseMapparse {

	private List<PicEntity> list;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private OnUserParseLoadCompleteListener<List<PicEntity>> completeListener;

	public GetBaseMapparse(String type,
			OnUserParseLoadCompleteListener<List<PicEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(type);
	}

	public void request(String type) {
		String url="";
		// Only the exact string "2" selects BASE_MAP; every other value, including an empty
		// string, goes to SHOULD_BE_TO_MAP, and a null type throws here.
		if(type.equals("2")){
		 url = HttpUrl.BASE_MAP;
		}else{
			url = HttpUrl.SHOULD_BE_TO_MAP;
		}
		
		finalHttp.post(url,
				new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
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
						Log.i("GetBaseMapparse", "GetBaseMapparse" + t);
						MyCookieStore.setcookieStore(finalHttp);
						list = getUserAddressListParse(t);
						Log.i("UserGetAddressListParse", "UserGetAddressListParse"
								+ list);
						completeListener.onUserParseLoadComplete(list, null);
					}
				});
	}

	public List<PicEntity> getUserAddressListParse(String t) {
		List<PicEntity> info = new ArrayList<PicEntity>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			// Without "success" in the text the list comes back empty rather than null, so the
			// listener cannot tell an empty result from an unexpected body.
			if (t.contains("success")) {
				JSONArray jsonArray = jsonObject.getJSONArray("success");
				/*
				 * 成功的状态
				 */
				if (jsonArray.length() != 0) {
					PicEntity entity;
					JSONObject jsonA;
					for (int a = 0; a < jsonArray.length(); a++) {

						entity = new PicEntity();
						// An element missing id or appUrl throws, and the catch returns what was
						// added so far: if the third element lacks appUrl, the first two are
						// returned.
						jsonA = (JSONObject) jsonArray.opt(a);
						entity.setId(jsonA.getString("id"));
						entity.setAppUrl(jsonA.getString("appUrl"));
						info.add(entity);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	

}
