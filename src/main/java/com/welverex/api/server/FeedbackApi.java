/*
 * Sends user feedback as a GET request carrying the content and contact parameters plus the user
 * token.
 */
package com.welverex.api.server;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.model.ApiResult;


/**
 * 反馈api
 */
public class FeedbackApi extends BaseApi
{

	public static final int MAX_CACHE_PAGE_NO = 2;

	/**
	 * 往服务器发送反馈信息
	 * @param content	反馈意见
	 * @param contact	联系方式
	 * @param userToken
	 */
	public static ApiResult feedback(String content, String contact, String userToken)
	{
		ApiResult result = new ApiResult();
		String userDataUrl;
		ZZXHttpUtil zzxHttpUtil;
		try {
			userDataUrl = "http://203.0.113.10/api/feedback/add.do";
			zzxHttpUtil = new ZZXHttpUtil(userDataUrl);
			zzxHttpUtil.setUserToken(userToken);
			zzxHttpUtil.setPara("content", content);
			zzxHttpUtil.setPara("contact", contact);
			//get方法请求，忽略返回结果
			zzxHttpUtil.get();
			// Success only means that get() returned without throwing; the server's response body
			// is never inspected.
			result.success = true;
		}catch (Exception e){
			// Any exception while building or sending the request becomes success = false instead
			// of propagating.
			result.success = false;
		}

		return result;
	}
}
