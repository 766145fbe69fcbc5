/*
 * Opens afinal FinalDb databases, one file for search data and one for user data, and returns the
 * handle from each create call.
 */
package com.dornevo.vivistar.util;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * 数据库
 */
public class DataBase {
	
	/**
	 * 搜索信息数据库
	 * @param context
	 * @return
	 */
	public static FinalDb createDB(Context context) {
		FinalDb FD= FinalDb.create(context,"vivistar_search.db",true);
		return FD;
	}
	
	/**
	 * 用户信息
	 * @param context
	 * @return
	 */
	public static FinalDb createUserDB(Context context) {
		FinalDb FD= FinalDb.create(context,"userEntity.db",true);
		return FD;
	}
	
	
}
