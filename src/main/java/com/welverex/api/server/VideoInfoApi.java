/*
 * Fetches channel and album data as lists or single models. Each call runs a blocking GET through
 * HttpUtil, then either validates the paged envelope with getListData and converts its raw JSON
 * array with JsonParser, or unwraps one object with getSingleData.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.model.AlbumInfo;
import com.welverex.model.ApiResult;
import com.welverex.utils.io.HttpUtil;

import org.json.JSONObject;

public class VideoInfoApi extends BaseApi {

	public static final int MAX_CACHE_PAGE_NO = 2;

	public static ApiResult getChannelList(Context context) {

		String url = urlFormat("http://203.0.113.1/api/channel/list.do", getApiKey(context));

		HttpUtil hu = new HttpUtil(url);

		String response = hu.get();

		// getListData throws if the returned page is inconsistent with its paging fields, so only
		// validated pages reach the parser.
		ApiResult result = getListData(response);

		result.list = JsonParser.parseChannelList(result.jsonData);
		// The raw array is cleared once it has been converted, so callers see only the typed list
		// in result.list.
		result.jsonData = null;

		return result;
	}

	public static AlbumInfo getAlbumInfo(String albumId) {
		String url = "";

		String response = new HttpUtil(url).get();
		JSONObject obj = BaseApi.getSingleData(response);
		return JsonParser.parseAlbumInfo(obj);
	}

	public static ApiResult getAlbumLikeList(String albumId) {
		String url = "";

		String response = new HttpUtil(url).get();
		// This follows the same sequence as getChannelList: validate the page, parse it into
		// AlbumInfo models, then drop the raw JSON.
		ApiResult result = getListData(response);

		result.list = JsonParser.parseAlbumList(result.jsonData);
		result.jsonData = null;

		return result;
	}
}
