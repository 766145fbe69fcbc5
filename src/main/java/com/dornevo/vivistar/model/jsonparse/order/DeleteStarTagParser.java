/*
 * Adds or verifies a star's tag, or deletes one, and picks the endpoint from which arguments are
 * null. The constructor loads cookies and starts the request immediately. On success the cookies
 * are saved, the body becomes a one-entry "success" or "error" map held in the public map field,
 * and the listener receives it. On failure it receives null and the message. The first constructor
 * argument goes out as starId when adding and as id when deleting.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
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

public class DeleteStarTagParser {

	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	public Map<String, String> map;
	OnOrderParseLoadCompleteListener completeListener;

	public DeleteStarTagParser(String id, String tagName, String tagType,String tagId,OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(id, tagName, tagType,tagId);
	}

	private void request(String starId, String tagName, String tagType,String tagId) {
		AjaxParams params = new AjaxParams();
		String url;
		// With a tag name the tag is verified (new or existing); without one the tag with this id is deleted
		if (tagId==null&&tagName!=null) {
			params.put("starId", starId);
			params.put("tagName", tagName);
			params.put("tagType", tagType);
			url=HttpUrl.ADD_STAR_TAG;
		
		}else if(tagId!=null&&tagName!=null){
			params.put("starId", starId);
		    params.put("tagName", tagName);
			params.put("tagType", tagType);
			params.put("tagId", tagId);
			url=HttpUrl.ADD_STAR_TAG;
		}else{
			// Only the first argument is sent here, under the key "id"; tagName, tagType and tagId
			// are dropped.
			params.put("id", starId);
			url=HttpUrl.DELETE_STAR_TAG;
		}
		Log.i("AddStarTag+ tagId +", starId+"---"+tagId);
		finalHttp.post(
				url,params,new AjaxCallBack<String>() {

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
						map = deleteStarTagParse(t);
						Log.i("deleteTag", "tag"+map);
						completeListener.onOrderParseLoadComplete(map, null);
					}
				});
	}

	private Map<String, String> deleteStarTagParse(String t) {
		Map<String, String> tagMap = new HashMap<String, String> ();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// The success/error choice is a substring test on the raw body. If the chosen key is
			// then missing, getString throws and the result becomes null.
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
			// A null result reaches the listener as (null, null), which callers must tell apart
			// from a network failure.
			tagMap=null;
		}
		return tagMap;
		
	}

}
