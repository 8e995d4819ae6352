/*
 * Keeps per-URL cache timestamps in the API_CACHE preferences store and decides whether cached
 * data may still be used. saveCreateTime stamps the current time under the bare URL, and
 * isApiCacheValid reads that stamp back and accepts it while it is younger than
 * DEFAULT_CACHED_EXPIRE_TIME.
 */
package com.welverex.api.sharedpreferences;

import android.content.Context;

import com.welverex.utils.io.SharedPreferencesUtils;

import java.util.Date;

public class ApiCacheSharedPreferences {
	private static final String NAME="API_CACHE";
	
	// 默认缓存3天
	public static Long DEFAULT_CACHED_EXPIRE_TIME =24*60*60*1000*3L;
	
	public static void saveCreateTime(Context ctx,String url){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		su.save(url, new Date().getTime());
	}
	
	public static void saveExpireTime(Context ctx,String url,Long expireTime){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		// The expire_ prefix keeps these entries apart from the creation stamps, which live in the
		// same store under the bare URL.
		su.save("expire_" + url, expireTime);
	}
	
	public static Long getCreateTime(Context ctx, String url) {
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		return su.getLong(url, -1);
	}

	public static Long getExpireTime(Context ctx,String url){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		return su.getLong("expire_" + url, -1);
	}
	
	public static boolean isApiCacheValid(Context context,String key){
		boolean valid =false;
		if(context!=null){
			Long createTime = getCreateTime(context, key);
			Long now = new Date().getTime();
			if(createTime!=null){
				// 24*60*60*1000*3L is 259200000 ms, so a stamp made at T passes until T+259200000;
				// the value from saveExpireTime is not consulted here.
				if(createTime+DEFAULT_CACHED_EXPIRE_TIME>now){
					valid = true;
				}
			}
		}
		return valid;
	}
	
	
	/**
	 * 判断是否不缓存
	 */
	public static boolean isNoCache(){
		return DEFAULT_CACHED_EXPIRE_TIME <= 0;
	}
	
	
	
}
