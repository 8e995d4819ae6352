/*
 * Lists open classes page by page and parses the list payload into open-class models.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.model.ApiResult;
import com.welverex.utils.StringUtils;

public class OpenClassApi extends BaseApi {

    public static final int MAX_CACHE_PAGE_NO = 2;

    /**
     * 获取开放课程列表
     * @param ctx
     * @param pageNo 页码
     * @param pageSize 每页的个数
     * @return 开放课程列表 ApiResult
     */
    public static ApiResult getOpenClassList(Context ctx, String pageNo, String pageSize, String userToken) {

        String url = urlFormat("http://203.0.113.10/api/open/list/%s/%s.do", pageNo, pageSize);
        String data;
        // Pages up to MAX_CACHE_PAGE_NO read through the cache, which is given only the URL. Later
        // pages call the server directly, and userToken is set only on that direct request.
        if (StringUtils.parseInt(pageNo) <= MAX_CACHE_PAGE_NO && getCache() != null) {
            data = (String) getCache().get(url, httpGetFunc, ctx, new Object[]{url});
        } else {
            ZZXHttpUtil zzxHttpUtil = new ZZXHttpUtil(url);
            zzxHttpUtil.setUserToken(userToken);

            data = zzxHttpUtil.get();
        }
        ApiResult result = getListData(data);
        result.list = JsonParser.parseOpenClassList(result.jsonData);
        result.jsonData = null;
        return result;
    }
}
