/*
 * Persists the logged-in user's token, logon id and nickname in the USER preferences store, each
 * setter and getter opening the store anew and pairing on one shared key constant.
 */
package com.welverex.api.sharedpreferences;

import android.content.Context;

import com.welverex.utils.io.SharedPreferencesUtils;

public class UserSharedPreferences {
	private static final String NAME = "USER";
	private static final String KEY_USER_TOKEN = "token";
	private static final String KEY_USER_LOGONID = "logonId";
	private static final String KEY_USER_NICK_NAME="nickname";
	
	public static void saveUserToken(Context ctx,String token){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		su.save(KEY_USER_TOKEN, token);
	}
	
	public static void saveLogonId(Context ctx,String logonId){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		su.save(KEY_USER_LOGONID, logonId);
	}
	
	/**
	 * Despite its name, this stores the value under the nickname key, which getUserName reads
	 * back.
	 */
	public static void saveUserName(Context ctx,String uname){
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		su.save(KEY_USER_NICK_NAME, uname);
	}
	
	public static String getUserToken(Context ctx) {
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		// Unlike the other getters, this passes no fallback value, so a missing token is whatever
		// the one-argument get returns.
		return su.get(KEY_USER_TOKEN);
	}
	
	public static String getLogonId(Context ctx) {
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		return su.get(KEY_USER_LOGONID,"");
	}

	public static String getUserName(Context ctx) {
		SharedPreferencesUtils su = new SharedPreferencesUtils(ctx, NAME);
		return su.get(KEY_USER_NICK_NAME,"");
	}
	
	
}
