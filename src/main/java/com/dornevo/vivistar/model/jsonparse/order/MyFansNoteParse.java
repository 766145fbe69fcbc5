/*
 * Loads one page of fan messages for a star, each with the star's replies, and passes them to an
 * OnOrderParseLoadCompleteListener. The constructor calls MyCookieStore.getcookieStore on the
 * shared FinalHttp client, stores the listener, then posts id, pageNow and pageSize. On success
 * the cookie store is updated and getMyFansNoteData parses the body. The listener then gets the
 * entities or a fixed error message, since the parser returns null on any JSON error. A network
 * failure forwards the library's message, and a null star id is rejected at once without a
 * request.
 */
package com.dornevo.vivistar.model.jsonparse.order;

import android.util.Log;

import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.model.entity.StarToFansNoteEntity;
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

public class MyFansNoteParse {
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<OrderMyFansNoteEntity> list;
	private OnOrderParseLoadCompleteListener completeListener;
	public MyFansNoteParse(String starId, String pageNow,String pageSize, OnOrderParseLoadCompleteListener completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		// Stored first because the null-id branch calls the listener before the constructor
		// returns.
		this.completeListener = completeListener;
		request(starId, pageNow,pageSize);
	}

	private void request(String starId, String pageNow,String pageSize) {

		AjaxParams params = new AjaxParams();
		if(starId != null) {
			// The star id is sent as "id", and pagination uses both pageNow and pageSize, which
			// are passed through unchanged.
			params.put("id", starId);
			params.put("pageNow", pageNow);
			params.put("pageSize", pageSize);
			finalHttp.post(HttpUrl.GET_MY_FANS_NOTE, params, new AjaxCallBack<String>() {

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
					Log.i("MyFansNoteParse", "MyFansNoteParse"+response);
					MyCookieStore.setcookieStore(finalHttp);
					list = getMyFansNoteData(response);
					Log.i("MyFansNoteParse", "MyFansNoteParse"+String.valueOf(list));
					// Null comes only from a JSONException in getMyFansNoteData; an empty page is
					// delivered as a normal, empty result.
					if (list == null) {
						completeListener.onOrderParseLoadComplete(null, "数据解析失败");
						return;
					}
					completeListener.onOrderParseLoadComplete(list, null);
				}

			});
		
		} else {
			// This message differs from the one used when parsing fails, so callers can tell a
			// rejected argument from a bad response.
			completeListener.onOrderParseLoadComplete(null, "参数不正确");
		}
		
	}
	/**
	 * Builds one entity per element of "list", each with eleven required fields and a nested reply
	 * list. Any missing field or array throws, and the method then returns null, so one malformed
	 * message loses the whole page.
	 */
	public List<OrderMyFansNoteEntity> getMyFansNoteData(String response){
	    List<OrderMyFansNoteEntity> list=new ArrayList<OrderMyFansNoteEntity>();
	    try {
	        JSONObject jsonObject=new JSONObject(response);
	        // Substring test on the raw text: a body that contains "list" anywhere but has no such
	        // key makes getJSONArray throw, giving null; a body without the text gives an empty
	        // list.
	        if(response.contains("list")){
	            JSONArray jsonArray=jsonObject.getJSONArray("list");
	            if(jsonArray.length()!=0){
        	        for(int i=0;i<jsonArray.length();i++){
        	            JSONObject jsObject=(JSONObject) jsonArray.opt(i);
        	            OrderMyFansNoteEntity noteEntity=new OrderMyFansNoteEntity();
        	            noteEntity.setContent(jsObject.getString("content"));
        	            noteEntity.setCreateDate(jsObject.getString("createDate"));
        	            noteEntity.setId(jsObject.getString("id"));
        	            noteEntity.setStarId(jsObject.getString("starId"));
        	            noteEntity.setStatus(jsObject.getString("status"));
        	            noteEntity.setUserId(jsObject.getString("userId"));
        	            noteEntity.setUserImage(jsObject.getString("userImage"));
        	            noteEntity.setUserName(jsObject.getString("userName"));
        	            noteEntity.setUserphone(jsObject.getString("userphone"));
        	            noteEntity.setIsResply(jsObject.getString("isResply"));
        	            noteEntity.setStarImage(jsObject.getString("starImage"));
        	            List<StarToFansNoteEntity> toEntity=new ArrayList<StarToFansNoteEntity>();
        	            // Every message must include a "lwresplies" array, even if it is empty;
        	            // each reply needs content, createDate, parentId, id and status.
        	            JSONArray toArray=jsObject.getJSONArray("lwresplies");
        	            for(int j=0;j<toArray.length();j++){
        	                StarToFansNoteEntity entity=new StarToFansNoteEntity();
        	                JSONObject object=(JSONObject) toArray.opt(j);
        	                entity.setContent(object.getString("content"));
        	                entity.setCreateDate(object.getString("createDate"));
        	                entity.setParentId(object.getString("parentId"));
        	                entity.setId(object.getString("id"));
        	                entity.setStatus(object.getString("status"));
        	                toEntity.add(entity);
        	            }
        	            // Replies are attached only after the inner loop completes, so a message
        	            // is added to the page only with its full reply list.
        	            noteEntity.setLwresplies(toEntity);
        	            list.add(noteEntity);
        	           
        	        }
	            }
	        }
	    } catch (JSONException e) {
	        e.printStackTrace();
	        e.getMessage();
	        return null;
	    }
	    return list;
	}
}
