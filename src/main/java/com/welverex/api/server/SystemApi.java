/*
 * System calls: an upgrade check that returns a Version or null, and a device login that
 * identifies the device by its MAC address and returns the API key the server issues.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.common.exception.api.APIResultException;
import com.welverex.constants.ApiConstants;
import com.welverex.model.Version;
import com.welverex.utils.StringUtils;
import com.welverex.utils.SysUtils;
import com.welverex.utils.io.HttpUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * 系统信息
 */
public class SystemApi extends BaseApi
{

	/**
	 * 获取版本,如果出现错误，返回 null
	 * 
	 * @param versionCode
	 * @return 版本信息
	 */
	public static Version getVersion(String versionCode)
	{
		Version v = null;
		try
		{
			// The current time in milliseconds is appended as a path segment, so each request URL
			// is distinct.
			String url = urlFormat("http://203.0.113.10/api/up/%s/%s.do", versionCode, new Date().getTime() + "");
			String data = new HttpUtil(url).get();
			v = JsonParser.parseVersion(getSingleData(data));
			// An empty tip is replaced with a fixed default message. Any failure, including a null
			// parse result, makes the method return null.
			if (StringUtils.isEmpty(v.tip))
			{
				v.tip = "发现新的早自习版本";
			}
		}
		catch (Exception e)
		{
			v = null;
		}
		return v;
	}

	/**
	 * 设备校验
	 * 
	 * @param ctx
	 * @return 秘钥
	 */
	public static String devCheck(Context ctx)
	{
		String url = "http://203.0.113.10//api/user/login.do";
		String apikey = getApiKey(ctx);

		String mac = SysUtils.getMacAddr(ctx);

		ZZXHttpUtil hu = new ZZXHttpUtil(url);
		hu.setUserType(ApiConstants.API_USER_TYPE_DEVICE);
		hu.setDeviceApikey(apikey);
		// The MAC address is used as the logon id, user name, password and mac field alike.
		hu.setLogonId(mac);
		hu.setUserName(mac);
		hu.setUserPassword(mac);
		hu.setMac(mac);
		String data = hu.get();
		JSONObject jsonObject = getSingleData(data);
		String key;
		try
		{
			// optString returns an empty string instead of throwing when apiKey is missing.
			key = jsonObject.optString("apiKey");
		}
		catch (APIResultException e)
		{
			throw e;
		}
		return key;
	}

}
