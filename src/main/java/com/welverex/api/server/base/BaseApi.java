/*
 * Provides the shared plumbing for the server API classes: unwrapping response envelopes,
 * validating paged lists, reading action results, URL formatting and encoding, and plain GETs. All
 * parsing failures, including missing keys, are rethrown as unchecked RuntimeException, so callers
 * handle one exception type. Response checks run in a fixed order: empty text, then JSON parsing,
 * then the required keys.
 */
package com.welverex.api.server.base;

import android.content.Context;

import com.welverex.model.ApiResult;
import com.welverex.utils.GlobalDataUtils;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.cache.CacheInterface;
import com.welverex.utils.cache.Function;
import com.welverex.utils.io.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class BaseApi {

	/**
	 * Passes only when code parses as the boolean true. Boolean.parseBoolean ignores case, so
	 * "TRUE" passes, while "1" or "yes" throws.
	 */
	protected static void checkCode(String code) {
		if (StringUtils.isEmpty(code))
			throw new RuntimeException();

		if (!Boolean.parseBoolean(code))
			throw new RuntimeException();
	}

	protected static ApiResult getApiResult(JSONObject obj) {
		try {
			ApiResult result = new ApiResult();
			result.resultType = ApiResult.TYPE_LIST;

			result.total = obj.optInt("total");
			result.limit = obj.optInt("limit");
			result.start = obj.optInt("start");
			result.jsonData = obj.getJSONArray("data");

			int size = result.jsonData.length();

			// A page is accepted when it is full (its length equals limit) or when it is at or
			// past the last page. A short page anywhere else is treated as an error.
			if(size == result.limit || result.getPageNo() >= result.getTotalPageNo())
				return result;
			else
				throw new RuntimeException();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static JSONObject getSingleData(String response) {
		try {
			if (StringUtils.isEmpty(response))
				throw new RuntimeException();

			JSONObject ro = new JSONObject(response);
			// The data, hasErrors and errorMessage keys are all required. If any is missing,
			// org.json throws, and the error is rethrown as RuntimeException.
			JSONObject result = ro.getJSONObject("data");
			if (result != null) {
				if (!StringUtils.isEmpty(ro.getString("errorMessage"))) {
					result.put("msg", ro.getString("errorMessage"));
				}
				
				// The envelope's error state is copied into the inner object as "success" (and
				// "msg" when present), so parsers read everything from one object.
				result.put("success", !ro.getBoolean("hasErrors"));
				ro = result;
			}

			return ro;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static ApiResult getListData(String response) {
		try {
			if (StringUtils.isEmpty(response))
				throw new RuntimeException();

			JSONObject ro = new JSONObject(response);
			ApiResult result = getApiResult(ro);

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// action
	protected static boolean getActionResult(String response) {
		try {
			if (StringUtils.isEmpty(response))
				throw new RuntimeException();

			JSONObject obj = new JSONObject(response);
			return obj.getBoolean("success");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static String getApiKey(Context context) {
		return SysUtils.getApiKey(context);
	}

	protected static String getDevCheckKey(Context context) {
		return SysUtils.getDevCheckKey(context);
	}

	/**
	 * Maps known error codes to messages and always appends the code in parentheses. An unknown
	 * code such as "E9" yields " (E9)".
	 */
	public static String getCauseByCode(String code) {
		String result = "";

		if("E000000".equals(code))
			result = "系统保留异常";
		else if("E000025".equals(code))
			result = "用户动作失败";
		else if("E000001".equals(code))
			result = "设备已注册";
		else if("E000003".equals(code))
			result = "设备无效";
		else if("E000012".equals(code))
			result = "";
		else if("E000024".equals(code))
			result = "不可播放";
		else if("E000026".equals(code))
			result = "用户注册失败";
		else if("E000044".equals(code))
			result = "服务器无对应资源";
		
		return result + " (" + code + ")";
	}

	protected static Function httpGetFunc = new Function(BaseApi.class, "httpGetCache", "");

	/**
	 * Each parameter is encoded in place inside the caller's array before formatting, and each
	 * must be a String or the cast throws. For example, ("a/%s", "x y") gives "a/x+y".
	 */
	public static String urlFormat(String url, Object... params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				params[i] = urlEncode((String) params[i]);
			}

			url = String.format(url, params);
		}

		return url;
	}

	/**
	 * Returns an empty string if the encoding name is rejected.
	 */
	public static String urlEncode(String param) {
		try {
			return URLEncoder.encode(param, CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";
	}

	private static final String CHAR_SET = "utf-8";

	protected static CacheInterface getCache() {
		return GlobalDataUtils.apiCache;
	}

	/**
	 * Swallows request failures and returns null instead of throwing, so callers must check for
	 * null.
	 */
	protected static String httpGetCache(String url) {
		String response = null;

		try {
			response = new HttpUtil(url).get();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	protected static String httpGetCache(String url, Long expireTime) {
		String response = null;

		try {
			response = new HttpUtil(url).get();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}
}
