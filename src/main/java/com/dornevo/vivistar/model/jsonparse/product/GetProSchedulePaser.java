/*
 * Fetches a star's schedule entries for a work date and delivers them as ScheduleEntity objects to
 * the listener. Whether a work time is given decides which of two endpoints the post goes to, and
 * both responses are parsed the same way. The parser records any exception text in the parseError
 * field. onSuccess reads that field right after parsing, so the two steps must stay in that order
 * for the error to reach the listener.
 */
package com.dornevo.vivistar.model.jsonparse.product;

import android.util.Log;

import com.dornevo.vivistar.model.entity.ScheduleEntity;
import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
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

public class GetProSchedulePaser {
	private OnProductParseLoadCompleteListener<List<ScheduleEntity>> completeListener;
	private FinalHttp finalHttp = Utils.getInstance().getFinalHttp();
	private List<ScheduleEntity> list;
	private String parseError;

	public GetProSchedulePaser(String starId, String workDate, String workTime,
			OnProductParseLoadCompleteListener<List<ScheduleEntity>> completeListener) {
		MyCookieStore.getcookieStore(finalHttp);
		this.completeListener = completeListener;
		request(starId, workDate, workTime);
	}

	private void request(String starId, String workDate, String workTime) {
		AjaxParams params = new AjaxParams();
		params.put("starId", starId);
		params.put("workDate", workDate);
		String url = "";
		// A null workTime sends only starId and workDate to GET_STAR_SCHEDULE. Any other value is
		// added as a parameter and the post goes to PRODUCT_TIMELINE_LOCK instead.
		if (workTime == null) {
			url = HttpUrl.GET_STAR_SCHEDULE;
		} else {
			params.put("workTime", workTime);
			url = HttpUrl.PRODUCT_TIMELINE_LOCK;
		}
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				completeListener.onProductParseLoadComplete(null, strMsg);
				Log.i("onFailure", "strMsg" + strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.i("GetProsChedulePaser", "t" + t);
				MyCookieStore.setcookieStore(finalHttp);
				list = getProSchedulePaser(t);
				// When parsing failed, the list is replaced by null and the exception text is the
				// message; otherwise the list is delivered, possibly empty, with a null message.
				completeListener.onProductParseLoadComplete(parseError == null ? list : null, parseError);
			}

		});
	}

	/**
	 * parseError is cleared first, so its value after the call reflects only this input. Text
	 * without the substring "list" returns an empty list and no error. If an element fails
	 * partway, for example the third of three lacks "flag", the list keeps the two entities
	 * already added. parseError is set, and onSuccess then delivers null instead of that partial
	 * list.
	 */
	public List<ScheduleEntity> getProSchedulePaser(String t) {
		List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
		parseError = null;
		if (t.contains("list")) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.opt(i);
					ScheduleEntity entity = new ScheduleEntity();
					entity.setWorkDate(object.getString("workDate"));
					entity.setWorkTime(object.getString("workTime"));
					entity.setStarId(object.getString("starId"));
					entity.setFlag(object.getString("flag"));
					entity.setStatus(object.getString("status"));
					entity.setTimePoint(object.getString("timePoint"));
					list.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				parseError = e.toString();
			}
		}
		return list;
	}
}
