/*
 * Fetches the city list and turns it into city entities for a listener. The constructor runs the
 * cookie helper on the shared client, keeps the listener and calls request. request posts with no
 * parameters and does not wait for the reply. On success the cookie setter runs,
 * getUserSelectCityParse builds the list, and the listener gets that list with a null message, or
 * null data with a parse-failure message. A network failure gives null data with the library's
 * error text.
 */
package com.dornevo.vivistar.model.jsonparse.user;

import android.util.Log;

import com.dornevo.vivistar.model.entity.UserSelectCityEntity;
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

/**解析城市列表
 * UserSelectCityParse --- 封装了解析Json数据  
 * @param  FinalHttp --- 网络请求类
 * @param  OnUserParseLoadCompleteListener<List<UserSelectCityEntity>> --- 监听回调的接口函数
 * @param  List<UserSelectCityEntity> --- 解析完成后返回的数据
 * @param  UserSelectCityParse --- 构造函数
 * @param  request --- 加载网络请求数据
 * @param  getUserSelectCityParse --- 解析网络请求数据
 */

public class UserSelectCityParse {
	// 初始化一个网络请求类
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	// 声明一个接口 OnUserParseLoadCompleteListener<List<UserSelectCityEntity>>
	private OnUserParseLoadCompleteListener<List<UserSelectCityEntity>> completeListener;
	// 声明一个列表
	private List<UserSelectCityEntity> list;
	// 构造函数,在此处获取cookie,设置监听器,调用网络请求数据
	public UserSelectCityParse(
			OnUserParseLoadCompleteListener<List<UserSelectCityEntity>> OnUserParseLoadCompleteListener) {
		// Paired with the cookie setter in onSuccess; only a successful reply reaches it.
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = OnUserParseLoadCompleteListener;
		// Starts the post at once, so creating the object is the whole call and the result comes
		// later through the listener.
		request();
	}
	// 网络请求
	private void request() {
		// 请求网络,调用函数post()
		finalHttp.post(HttpUrl.USER_SELECT_CITY,
				new AjaxCallBack<String>() {
					// 超时,网络错误事的回调函数
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						//在回调接口中传递次其中的 strMsg, 也就是传递的错误信息
						completeListener.onUserParseLoadComplete(null, strMsg);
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
						// Logs the raw body before parsing so the parse result can be checked
						// against it.
						Log.i("UserSelectCitytParse", "UserSelectCitytParse" + t);
						// 保存cookie
						MyCookieStore.setcookieStore(finalHttp);
						// 调用下面的解析的函数,解析返回的JSON,返回一个城市列表
						list = getUserSelectCityParse(t);
						Log.i("UserSelectCitytParse", "UserSelectCitytParse" + list);
						// 解析失败时按错误回调
						if (list == null) {
							// Null means the parse failed; an empty list is not treated as failure
							// and goes to the listener as success.
							completeListener.onUserParseLoadComplete(null, "数据解析失败");
							return;
						}
						// [上面的列表的应用] , 传递给回调接口
						completeListener.onUserParseLoadComplete(list, null);
					}
				});
	}
	// 解析城市列表的结果
	public List<UserSelectCityEntity> getUserSelectCityParse(String t) {
		List<UserSelectCityEntity> list = new ArrayList<UserSelectCityEntity>();
		try {
			JSONObject jsonObject = new JSONObject(t);
			// 返回结果中有list时逐个解析成城市对象
			if (t.contains("list")) {
				// Entered when the raw text contains list anywhere. If the list key is missing or
				// is not an array, getJSONArray throws and the method returns null.
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				// An empty array skips the loop and returns an empty list, so the listener gets
				// success with no cities.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is cast to JSONObject; every element is expected to be an
						// object.
						JSONObject explore = (JSONObject) jsonArray.opt(i);
						UserSelectCityEntity usEntity = new UserSelectCityEntity();
						// All four fields are required and read as strings. A missing one throws,
						// which drops cities already parsed and makes the method return null.
						usEntity.setId(explore.getString("id"));
						usEntity.setAddrName(explore.getString("addrName"));
						usEntity.setParentId(explore.getString("parentId"));
						usEntity.setSort(explore.getString("sort"));
						// 最后将生成的对象加入到列表中
						list.add(usEntity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// A body without the word list returns an empty list, which is also reported as success.
		return list;
	}
}
