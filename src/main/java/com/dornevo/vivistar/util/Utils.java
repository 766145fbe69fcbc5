/*
 * Holds one app-wide FinalHttp and small helpers for toasts, input checks, network and storage
 * state, image cropping and dates. It is an eagerly created singleton; besides the FinalHttp, its
 * only changing state is the last click, which isFastDoubleClick reads and updates.
 */
package com.dornevo.vivistar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;

/**
 * 工具类: the shared FinalHttp and the small helpers the screens use.
 */
public class Utils {
	private static final Utils INSTANCE = new Utils();
	// 所有请求共用一个FinalHttp, 它的cookie由MyCookieStore保存
	private final FinalHttp finalHttp = new FinalHttp();
	/**
	 * These start at id 0 and time 0, so the first click on any view is never treated as a repeat.
	 */
	private int lastClickId;
	private long lastClickTime;

	public static Utils getInstance() {
		return INSTANCE;
	}

	public FinalHttp getFinalHttp() {
		return finalHttp;
	}

	/** 图片加载的显示选项 */
	public DisplayImageOptions getoptions() {
		// Builds new options on every call, caching loaded images both in memory and on disk.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	/** 输入过滤: 含表情(emoji)的输入不可用 */
	public InputFilter biaoqing() {
		return new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					int type = Character.getType(source.charAt(i));
					// A character is rejected for being half of a surrogate pair (characters
					// outside the basic plane, where most emoji lie) or an other-symbol character;
					// one such character drops the whole inserted text, while returning null
					// accepts it unchanged.
					if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
						return "";
					}
				}
				return null;
			}
		};
	}

	/** 短提示; 没有内容时不提示 */
	public void mytoast(Context context, String text) {
		if (context != null && text != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/** 11位手机号码 */
	public boolean isMobileNo(String mobile) {
		// Example: "13800000000" passes; text of 10 or 12 digits, or one not starting with 1,
		// fails.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 同一个控件1秒内再次点击时为true */
	public boolean isFastDoubleClick(int viewId) {
		long now = System.currentTimeMillis();
		// The click is stored even when it is a repeat, so clicks every 0.8 s keep counting as
		// repeats; a click on another view resets the check.
		boolean fast = viewId == lastClickId && now - lastClickTime < 1000;
		lastClickId = viewId;
		lastClickTime = now;
		return fast;
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 系统裁剪, 结果写回原图片, 请求码10 */
	public void crop(Uri uri, Activity activity, int aspectX, int aspectY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// With return-data false the bitmap is not put in the result Intent; the cropped image
		// exists only in the file at uri.
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, 10);
	}

	/** 隐藏软键盘 */
	public void inPutKEY(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	/** 应用的版本名 */
	public String getVersion() {
		Context context = DemoApplication.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields an empty name instead of an exception.
			return "";
		}
	}

	public void setBottomAdapter(ListView listView, BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 毫秒数 → "yyyy-MM-dd HH:mm" */
	public String setdatetime(String millis) {
		// Text that is not a whole number throws NumberFormatException; the time is formatted in
		// the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
	}
}
