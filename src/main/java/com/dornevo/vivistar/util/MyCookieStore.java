/*
 * Carries the session cookies from one FinalHttp reply to the next request through a single static
 * store.
 */
package com.dornevo.vivistar.util;

import net.tsz.afinal.FinalHttp;

import org.apache.http.client.CookieStore;

/**
 * 保存登录会话的cookie, 供各个请求共用
 */
public class MyCookieStore {
	public static CookieStore cookieStore;

	/** 请求前: 把保存的cookie放进FinalHttp */
	public static void getcookieStore(FinalHttp finalHttp) {
		if (cookieStore != null) {
			finalHttp.configCookieStore(cookieStore);
		}
	}

	/** 请求成功后: 保存FinalHttp的cookie */
	public static void setcookieStore(FinalHttp finalHttp) {
		cookieStore = finalHttp.getCookieStore();
	}

	/** 退出登录: 忘记会话 */
	public static void clearCookieStore() {
		if (cookieStore != null) {
			cookieStore.clear();
		}
		// Clearing before dropping the reference also empties the store inside any FinalHttp still
		// configured with it.
		cookieStore = null;
	}
}
