/*
 * Fetches one category by id and parses the single JSON data object into ApiResult.data. It reads
 * through the response cache, keyed by the request URL, when a cache is configured, and uses a
 * plain HTTP GET otherwise.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.model.ApiResult;
import com.welverex.utils.io.HttpUtil;

/**
 * 分类的API类
 * 
 */
public class CategoryApi extends BaseApi
{

	public static final int MAX_CACHE_PAGE_NO = 2;

	/**
	 * 获取特定分类下的内容
	 * 
	 * @param ctx
	 *            the context
	 * @param categoryId
	 *            分类id
	 * @return result
	 */
	public static ApiResult getCategory(Context ctx, String categoryId)
	{
		String url = urlFormat("http://203.0.113.10/api/category/%s.do", categoryId);
		String data;
		if (getCache() != null)
		{
			data = (String) getCache().get(url, httpGetFunc, ctx, new Object[] { url });
		}
		else
		{
			data = new HttpUtil(url).get();
		}
		ApiResult result = new ApiResult();
		result.data = JsonParser.parseCategory(getSingleData(data));
		return result;
	}
}
