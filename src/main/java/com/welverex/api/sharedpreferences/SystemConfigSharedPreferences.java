/*
 * Stores app-wide settings in the SYSTEM_CONFIG preferences store; at present only a count of
 * guide screen visits, written and read under one shared key.
 */
package com.welverex.api.sharedpreferences;

import android.content.Context;

import com.welverex.utils.io.SharedPreferencesUtils;

/**
 * 属性存储类
 * 
 */
public class SystemConfigSharedPreferences {
	private static final String NAME = "SYSTEM_CONFIG";
	private static final String GUIDE_ACTIVITY_VISITED_TIME = "guide_activity_visited_time";
	
	@SuppressWarnings("unused")
	private static final String TAG = "SystemConfigSharedPreferences";
	
	/**
	 * 设置 引导页面 经历了几次访问，有些数字他大了，就直接跳过引导页面了
	 */
	public static void setGuideActivityVisitedTime(Context ctx,int visitTime){
		SharedPreferencesUtils mSharedPreferencesUtils = new SharedPreferencesUtils(ctx, NAME);
		mSharedPreferencesUtils.save(GUIDE_ACTIVITY_VISITED_TIME, visitTime);
	}
	
	/**
	 * 获取 引导页面 经历了几次访问，有些数字他大了，就直接跳过引导页面了
	 */
	public static int getGuideActivityVisitedTime(Context ctx){
		SharedPreferencesUtils mSharedPreferencesUtils = new SharedPreferencesUtils(ctx, NAME);
		// Passes 0 as the fallback, so a fresh install reads as zero visits.
		return mSharedPreferencesUtils.getInt(GUIDE_ACTIVITY_VISITED_TIME, 0);
	}
	
	
}
