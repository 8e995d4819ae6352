/*
 * Process-wide helpers. They hold the registration key and the server clock offset in static
 * fields, query the device and package with an empty-string fallback, check storage, end the
 * process and build course page links. The static fields are public and written elsewhere, and
 * getApiKey and getSysTime read them. What those two return therefore depends on whether
 * registration and time sync have already run.
 */
package com.welverex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;

import com.welverex.constants.ApiConstants;
import com.welverex.model.dto.CourseDTO;

/**
 * 系统工具类
 */
public class SysUtils {

	/** 设备注册得到的key，由SystemController.regDevice设置 */
	public static String apiKey;

	/** 服务器时间与本机时间之差 */
	public static long deltaTime = 0;

	/**
	 * "" while the device is not registered.
	 */
	public static String getApiKey(Context ctx) {
		return apiKey == null ? "" : apiKey;
	}

	public static String getDevCheckKey(Context ctx) {
		// Returns the same value as getApiKey.
		return getApiKey(ctx);
	}

	/**
	 * Wi-Fi MAC地址，没有时为""
	 */
	public static String getMacAddr(Context ctx) {
		try {
			// Any failure, including a missing Wi-Fi service, gives the same empty result as
			// having no address.
			WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getClientVersion(Context ctx) {
		try {
			// The version name from the package info; a lookup failure gives an empty string.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static long getSysTime() {
		// Adds the stored offset to the local clock; if the local clock runs 1000 ms behind the
		// server and deltaTime is 1000, the result matches server time.
		return System.currentTimeMillis() + deltaTime;
	}

	public static void exitApp(Activity activity) {
		activity.finish();
		// The activity finishes first, and then the app's own process is killed.
		Process.killProcess(Process.myPid());
	}

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getSDCardSpareQuantity() {
		// Bytes this app may still use on external storage; the result is only meaningful while
		// isSDCardExist is true.
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	public static long getDataSpareQuantity() {
		return Environment.getDataDirectory().getUsableSpace();
	}

	public static String getCourseUrl(CourseDTO courseDTO) {
		// A null course gives null instead of a link; otherwise the numeric id is turned into text
		// for the string overload.
		return courseDTO == null ? null : getCourseUrl(courseDTO.getId() + "");
	}

	public static String getCourseUrl(String id) {
		// The id fills the placeholder of the format string held in ApiConstants.
		return String.format(ApiConstants.HTML5_URL_COURSE, id);
	}
}
