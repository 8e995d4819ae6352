/*
 * Reads and writes the user's play history and album favorites on the server, sending the user
 * token with every request. Both list calls hit the same endpoint and differ only in the type path
 * segment: 0 for play history and 1 for favorites, the same codes addHistory takes.
 */
package com.welverex.api.server;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.model.ApiResult;

/**
 * 历史与收藏记录API
 */
public class HistoryApi  extends BaseApi
{
	public static final int MAX_CACHE_PAGE_NO = 2;
	
	/**
	 * 获取用户历史播放专辑的记录
	 * @param userToken
	 * @param pageNo
	 * @param pageSize
	 */
	public static ApiResult userHistoryCourseList(String userToken, String pageNo, String pageSize){
		String userDataUrl = urlFormat("http://203.0.113.10/api/history/list/0/%s/%s.do",  pageNo, pageSize);
		ZZXHttpUtil zzxHttpUtil = new ZZXHttpUtil(userDataUrl);
		zzxHttpUtil.setUserToken(userToken);
		// This call is not cached, so it always goes to the network; the raw list JSON is dropped
		// after parsing.
		ApiResult result = getListData(zzxHttpUtil.get());
		result.list = JsonParser.parseCourseList(result.jsonData);
		result.jsonData = null;
		return result;
	}
	/**
	 * 获取用户专辑收藏的记录
	 * @param userToken
	 * @param pageNo
	 * @param pageSize
	 */
	public static ApiResult userCollectionCourseList(String userToken, String pageNo, String pageSize){
		String userDataUrl = urlFormat("http://203.0.113.10/api/history/list/1/%s/%s.do",  pageNo, pageSize);
		ZZXHttpUtil zzxHttpUtil = new ZZXHttpUtil(userDataUrl);
		zzxHttpUtil.setUserToken(userToken);
	
		ApiResult result = getListData(zzxHttpUtil.get());
		result.list = JsonParser.parseCourseList(result.jsonData);
		result.jsonData = null;
		return result;
	}
	/**
	 * 用户收藏或历史记录
	 * @param userToken
	 * @param courseId
	 * @param type	收藏或历史
	 * 			0 表示播放记录. 1 表示收藏
	 * @return null
	 */
	public static ApiResult addHistory(String userToken, String courseId, String type ){
		String userDataUrl = urlFormat("http://203.0.113.10/api/history/a/%s/%s.do",  courseId, type);
		ZZXHttpUtil zzxHttpUtil = new ZZXHttpUtil(userDataUrl);
		zzxHttpUtil.setUserToken(userToken);
		// The response is discarded and the method always returns null, so callers get no success
		// signal.
		zzxHttpUtil.get();
		return null;
	}
	
	
}
