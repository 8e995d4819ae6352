/*
 * Course endpoints: a paged list per channel and type, a recommended list, and a single course.
 * Each method builds a URL from its arguments, fetches the body through the shared response cache
 * or a direct GET, and parses it with JsonParser. The list calls keep only the parsed list, while
 * the single-course call puts the parsed course in data.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.model.ApiResult;
import com.welverex.utils.StringUtils;
import com.welverex.utils.io.HttpUtil;

public class CourseApi extends BaseApi {

    public static final int MAX_CACHE_PAGE_NO = 2;

    /**
     * 获取课程列表
     *
     * @param ctx
     * @param chnId
     * @param type
     * @param pageNo
     * @param pageSize
     */
    public static ApiResult getCourseList(Context ctx, String chnId, String type,
                                          String pageNo, String pageSize) {
        String url = urlFormat("http://203.0.113.10/api/course/list/%s/%s/%s/%s.do", chnId, type,
                pageNo, pageSize);
        String data;
        // Only the first MAX_CACHE_PAGE_NO pages use the cache: pageNo "2" reads through it, while
        // "3" always goes to the network.
        if (StringUtils.parseInt(pageNo) <= MAX_CACHE_PAGE_NO && getCache() != null) {
            data = (String) getCache().get(url, httpGetFunc, ctx, new Object[]{url});
        } else {
            data = new HttpUtil(url).get();
        }

        System.out.println(data);
        // getListData puts the raw list JSON into jsonData, which is parsed into result.list and
        // then cleared.
        ApiResult result = getListData(data);
        result.list = JsonParser.parseCourseList(result.jsonData);
        result.jsonData = null;
        return result;
    }

    /**
     * 获取推荐课程
     *
     * @param ctx
     * @param recommendId
     */
    public static ApiResult recommendCourseList(Context ctx, String recommendId) {
        String url = urlFormat("http://203.0.113.10/api/course/recommend/%s.do", recommendId);
        String data;
        if (getCache() != null) {
            data = (String) getCache().get(url, httpGetFunc, ctx, new Object[]{url});
        } else {
            data = new HttpUtil(url).get();
        }
        ApiResult result = getListData(data);
        result.list = JsonParser.parseCourseList(result.jsonData);
        result.jsonData = null;
        return result;
    }

    /**
     * 获取课程信息
     *
     * @param ctx
     * @param cId  课程id
     */
    public static ApiResult getCourse(Context ctx, String cId) {
        String url = urlFormat("http://203.0.113.10/api/course/%s.do", cId);
        String data;
        // A single course always goes through the cache when one exists, whatever its id.
        if (getCache() != null) {
            data = (String) getCache().get(url, httpGetFunc, ctx, new Object[]{url});
        } else {
            data = new HttpUtil(url).get();
        }

        ApiResult result = new ApiResult();
        result.data = JsonParser.parseCourse(getSingleData(data));
        return result;
    }


}
