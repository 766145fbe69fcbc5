/*
 * Registers a new account by posting phone number, password, code, confirmed password and
 * username, then reports the parsed reply through a listener. Unlike the other requests here, it
 * never calls the cookie helper, neither before posting nor after a reply. The constructor stores
 * the listener and calls request, which posts without waiting. The callback gives the listener the
 * network error text, or the map from registerParse. When that map is null, the raw reply is
 * passed as the message.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserRegisterEntity;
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

/**解析客户注册的类
 * UserRegisterParse --- 封装了注册的数据 
 * @param  FinalHttp --- 网络请求类
 * @param  OnUserParseLoadCompleteListener<Map<String, String>> --- 监听回调的接口函数
 * @param  Map<String, String> --- 解析完成后返回的数据
 * @param  UserRegisterParse --- 构造函数
 * @param  request --- 加载网络请求数据
 * @param  registerParse --- 解析网络请求数据
 */
public class UserRegisterParse {
	// 初始化一个网络请求类
	FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	// 声明一个接口 OnUserParseLoadCompleteListener<Map<String, String>>
	OnUserParseLoadCompleteListener<Map<String, String>> completeListener;
	// 声明一个Map集合
	public Map<String, String> map;
	//构造函数, 设置监听器,调用网络请求数据
	public UserRegisterParse(UserRegisterEntity userRegisterEntity,
			OnUserParseLoadCompleteListener<Map<String, String>> completeListener) {
		// Stored first so that both callbacks have a listener to call once the post returns.
		this.completeListener = completeListener;
		// The constructor returns before any reply, so results arrive only through the listener.
		request(userRegisterEntity);
	}
	//网络请求
	public void request(UserRegisterEntity userRegisterEntity) {
		// 初始化AjaxParams类,准备传参
		AjaxParams params = new AjaxParams();
		// 传递电话号码
		params.put("phoneNum", userRegisterEntity.getPhoneNum());
		// 传递密码
		params.put("password", userRegisterEntity.getPassword());
		// 传递验证码
		params.put("code", userRegisterEntity.getCode());
		// 传递再次确认的密码 
		params.put("confirmPassword", userRegisterEntity.getConfirmPassword());
		// 传递用户名
		params.put("userName", userRegisterEntity.getUsername());
		// 请求网络,调用函数post()
		finalHttp.post(HttpUrl.REGISTER,params, new AjaxCallBack<String>() {
					// 超时,网络错误事的回调函数
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						// Network errors give null data and the library's message, the same
						// contract as a parse failure.
						super.onFailure(t, errorNo, strMsg);
						//在回调接口中传递次其中的 strMsg, 也就是传递的错误信息
						completeListener.onUserParseLoadComplete(null, strMsg );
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
						//调用下面的解析的函数,解析返回的JSON,返回一个Map集合
						map = registerParse(t);
						// On a parse failure the whole raw response, not a fixed text, becomes the
						// listener's message, so callers may show server output as the error.
						Log.i("RegisterParse","RegisterParse" + map);
						//[上面的map集合的应用] , 传递给回调接口
						completeListener.onUserParseLoadComplete(map, map == null ? t : null);
					}
				});
	}

	// 解析注册的结果
	public Map<String, String> registerParse(String t) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			//判断是那种结果然后添加到Map中
			if (jsonObject.has("success")) {
				// This branch tests for the key with has, so the word inside a value does not
				// select it. {"success":"1"} gives {success=1}.
				map.put("success", jsonObject.getString("success"));
			} else {
				// Any object lacking a success key is read as an error. {"error":"bad code"} gives
				// {error=bad code}, but with no error key, getString throws.
				map.put("error", jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Null also covers a body that is not a JSON object at all, because the JSONObject
			// constructor throws first.
			map = null;
		}
		return map;
	}
}
