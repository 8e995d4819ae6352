/*
 * Runs a pre-play check as a single HTTP GET and reduces the response to a boolean through
 * getActionResult.
 */
package com.welverex.api.server;

import com.welverex.api.server.base.BaseApi;
import com.welverex.utils.io.HttpUtil;

public class PlayApi extends BaseApi {
	
	
	/**
	 * 播放前检测
	 */
	public static boolean playCheck(String albumId) {
		String action = "";
		HttpUtil hu = new HttpUtil(action);
		String data = hu.get();

		return getActionResult(data);
	}
}
