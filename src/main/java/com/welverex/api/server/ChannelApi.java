/*
 * Loads the channel list through the response cache when one exists, or by a direct GET otherwise,
 * and turns the list payload into channel models.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.model.ApiResult;
import com.welverex.utils.io.HttpUtil;

public class ChannelApi extends BaseApi{
	
	public static final int MAX_CACHE_PAGE_NO = 2;
	
	/**
	 * 获取频道列表
	 * @param ctx
	 * @return 频道列表ApiResult
	 */
	public static ApiResult getChannelList(Context ctx)
	{
		
		String url = "http://203.0.113.10/api/channel/list.do";
		String data;
		if (getCache() != null)
		{
			data = (String) getCache().get(url, httpGetFunc, ctx, new Object[] { url });
		}
		else
		{
			data = new HttpUtil(url).get();
		}
		ApiResult result = getListData(data);
		result.list = JsonParser.parseChannelList(result.jsonData);
		// The raw JSON is dropped once it is parsed, so callers only see result.list.
		result.jsonData = null;
		return result;
		
		
	}
}
