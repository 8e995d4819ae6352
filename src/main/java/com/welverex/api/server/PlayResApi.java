/*
 * Requests playback resources for a category, signed with a video key built from the category id
 * and the device MAC, and parses the reply into a PlayAuth.
 */
package com.welverex.api.server;

import com.welverex.ZzxApplication;
import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.model.ApiResult;
import com.welverex.model.PlayAuth;

public class PlayResApi extends BaseApi {
	/**
	 * 获取分类的播放资源
	 * 
	 * @return 解析失败时返回 null
	 */
	public static ApiResult playCheck(String categoryId, String token) {
		String url = urlFormat("http://203.0.113.10/api/rs/%s.do", categoryId);
		ZZXHttpUtil hu = new ZZXHttpUtil(url);
		hu.setVideoKey(categoryId, ZzxApplication.getApp().mac);
		String data = hu.get();
		ApiResult result = null;
		// Only parsing is guarded here: a parse failure returns null, while errors from the
		// request above propagate to the caller.
		try {

			result = new ApiResult();
			result.data = new PlayAuth().parseJson(getSingleData(data));
			result.jsonData = null;
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
}
