/*
 * Checks for an active, connected, non-roaming network.
 */
package com.welverex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public class InternetUtils {
	
	public static boolean hasInternet(Context context){
		boolean result = false;
		if(context!=null){
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// A roaming connection counts as no internet, and so does a null context.
			result = (netInfo!=null && netInfo.isConnected() && !netInfo.isRoaming());
		}
		return result;
	}
}
