/*
 * Posts a user id and two coordinate strings to the location endpoint and reports the parsed reply
 * through a listener. The constructor runs the cookie helper on the shared client, stores the
 * listener and calls request, which sends all three values as given and posts without waiting. The
 * callback passes the network error text, or the map from sendLocationPaser. A null map is
 * replaced by a fixed English parse-error message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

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

/**上传用户位置
 * UserSendLocationParse --- 解析数据  
 * @param  FinalHttp --- 网络请求类
 * @param  OnUserParseLoadCompleteListener<Map<String, String>> --- 监听回调的接口函数
 * @param  Map<String, String> --- 解析完成后返回的数据
 * @param  UserSendLocationParse --- 构造函数
 * @param  request --- 加载网络请求数据
 * @param  sendLocationPaser --- 解析网络请求数据
 */

public class UserSendLocationParse {
	// 初始化一个网络请求类
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	// 声明一个接口 OnUserParseLoadCompleteListener<Map<String, String>>
	OnUserParseLoadCompleteListener<Map<String, String>> OnUserParseLoadCompleteListener;
	// 声明一个Map集合
	public Map<String, String> map;
	//构造函数,在此处获取cookie,设置监听器,调用网络请求数据
	public UserSendLocationParse(String userId, String x, String y,
			OnUserParseLoadCompleteListener<Map<String, String>> OnUserParseLoadCompleteListener) {
		// Paired with the cookie setter in onSuccess; the failure path never calls that setter.
		MyCookieStore.getcookieStore(finalHttp);
		this.OnUserParseLoadCompleteListener = OnUserParseLoadCompleteListener;
		// Every call sends all three values; the shown code checks none of them for null or
		// format.
		request(userId,x,y);
	}
	//网络请求
	public void request(String userId, String x, String y) {
		// 初始化AjaxParams类,准备传参
		AjaxParams params = new AjaxParams();
		// 用户id
		params.put("userId", userId);
		// x值
		params.put("x", x);
		// y值
		params.put("y", y);
		// 请求网络,调用函数post()
		finalHttp.post(HttpUrl.SEND_LOCATION,params, new AjaxCallBack<String>() {
					// 超时,网络错误事的回调函数
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						// A network error ends the call with null data and the library's message,
						// without parsing anything.
						super.onFailure(t, errorNo, strMsg);
						//在回调接口中传递次其中的 strMsg, 也就是传递的错误信息
						OnUserParseLoadCompleteListener.onUserParseLoadComplete(null, strMsg);
						Log.i("onFailure", "strMsg" + strMsg);
					}
					@Override
					public void onStart() {
						super.onStart();
					}
					// 请求成功时调用的函数
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// 保存cookie
						MyCookieStore.setcookieStore(finalHttp);
						// 调用下面的解析的函数,解析返回的JSON,返回一个Map集合
						map = sendLocationPaser(t);
						// [上面的map集合的应用] , 传递给回调接口
						Log.i("sendLocationPaser","sendLocationPaser" + map);
						// The fixed message here is English, while the other requests in this
						// package use their own text.
						OnUserParseLoadCompleteListener.onUserParseLoadComplete(map, map == null ? "JSON parse error" : null);
					}
				});
	}

	// 解析上传位置的结果
	public Map<String, String> sendLocationPaser(String t) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// 判断是那种结果然后添加到Map中
			if (t.contains("success")) {
				// A raw-text search picks the branch, so the word success anywhere picks it.
				// {"success":"ok"} gives {success=ok}.
				map.put("success", jsonObject.getString("success"));
			}else{
				// Bodies without the word are read as errors. {"error":"x"} gives {error=x}, but
				// no error key makes getString throw.
				map.put("error", jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// onSuccess turns this null into the parse-error message.
			map = null;
		}
		return map;
	}
}
