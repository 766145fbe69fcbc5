/*
 * Uploads a set of image files in one multipart POST and reports the stored file names to the
 * listener. A file that cannot be opened stops the request and reports its message instead. After
 * a response, onSuccess writes cookies, parses the body with uploadParse and passes (map, null),
 * or (null, raw body) when the body could not be parsed; onFailure passes (null, message).
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.jsonparse.OnUserParseLoadCompleteListener;
import com.dornevo.vivistar.util.HttpUrl;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadParse {
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	OnUserParseLoadCompleteListener<Map<String, String>> completeListener;
	public Map<String, String> map;

	public ImageUploadParse(File[] file,
			OnUserParseLoadCompleteListener<Map<String, String>> completelistener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completelistener;
		request(file);
	}

	public void request(File[] file) {

		AjaxParams ajaxParams = new AjaxParams();

		// With two files the keys are file0 and file1; an empty array posts no files at all.
		for (int z = 0; z < file.length; z++) {
			try {
				ajaxParams.put("file" + z, file[z]);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				completeListener.onUserParseLoadComplete(null, e.getMessage());
				// Returning here means no POST is sent, and files already added are dropped along
				// with the params.
				return;
			}
		}
		finalHttp.post(HttpUrl.USER_IMAGE_UPLOAD, ajaxParams,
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
						MyCookieStore.setcookieStore(finalHttp);
						Log.i("ImageUploadParse", "ImageUploadParse" + t);
						map = uploadParse(t);
						Log.i("ImageUploadParse", "ImageUploadParse" + map);
						completeListener.onUserParseLoadComplete(map, map == null ? t : null);
					}
				});

	}

	/*
	 * {"count": 1, "code": 1, "fileNames": [ "1_1409207428303.jpg"], "status":
	 * true, "msg": "图片上传成功！"}
	 */
	public Map<String, String> uploadParse(String t) {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// A body containing "error" anywhere is treated as a failure and yields {error=...}.
			if (t.contains("error")) {
				maps.put("error", jsonObject.getString("error"));
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("fileNames");
				for (int x = 0; x < jsonArray.length(); x++) {
					// Names go in as fileNames0, fileNames1 and so on; for the sample reply above
					// the result holds fileNames0 and count "1", since getString turns the number
					// into text.
					maps.put("fileNames" + x, (String) jsonArray.opt(x));

				}
				maps.put("count", jsonObject.getString("count"));
			}

		} catch (JSONException e) {
			maps = null;
			e.printStackTrace();
		}
		return maps;
	}

}
