/*
 * Holds app-wide static fields, a shared cache and a string list, plus a helper that reaches the
 * application object.
 */
package com.welverex.utils;

import android.app.Activity;
import android.content.Context;

import com.welverex.ZzxApplication;
import com.welverex.utils.cache.CacheInterface;

import java.util.List;

public class GlobalDataUtils {

	/**
	 * 全局缓存接口类
	 */
	public static CacheInterface apiCache = null;

	public static List<String> userTryedPkgList = null;

	public static ZzxApplication getApplication(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException.
		ZzxApplication r = (ZzxApplication) ((Activity) context)
				.getApplication();
		return r;
	}

}
