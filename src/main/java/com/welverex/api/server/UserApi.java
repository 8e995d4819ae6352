/*
 * Wraps the user account endpoints (password login, token login, registration, name check and
 * logout) on top of BaseApi's response helpers. Each method builds a ZZXHttpUtil request, puts
 * credentials and device identity into headers, runs a blocking GET, then either unwraps the
 * "data" object with getSingleData and turns it into a User through JsonParser, or reads the
 * top-level "success" flag with getActionResult.
 */
package com.welverex.api.server;

import android.content.Context;

import com.welverex.api.server.base.BaseApi;
import com.welverex.api.server.base.JsonParser;
import com.welverex.api.server.base.ZZXHttpUtil;
import com.welverex.model.User;
import com.welverex.utils.SysUtils;

import org.json.JSONObject;

public class UserApi extends BaseApi {

	/**
	 * Logs in with a name and password and throws RuntimeException unless the parsed User reports
	 * loginSucc. The user name is sent both as the name header and as the logon id header.
	 */
	public static User userLogin(Context context, String userName, String password) {

		String url = "http://203.0.113.1//api/user/login.do";

		ZZXHttpUtil hu = new ZZXHttpUtil(url);

		hu.setUserName(userName);
		hu.setUserPassword(password);
        // The password header carries the hashed form built by ZZXHttpUtil.setUserPassword.
        hu.setLogonId(userName);

		// Every login and register call also sends the device API key and MAC, read through
		// SysUtils.
		hu.setDeviceApikey(SysUtils.getApiKey(context));
		hu.setMac(SysUtils.getMacAddr(context));

		String response = hu.get();

		JSONObject obj = getSingleData(response);

		User user = JsonParser.parseUser(obj);

		user.setData(obj);

		if (user == null || !user.loginSucc())
			throw new RuntimeException();

		return user;
	}

	/**
	 * Logs in with a previously issued token instead of a name and password. Failure is handled as
	 * in the password login.
	 */
	public static User userLogin(Context context, String userToken) {

		String url = urlFormat("http://203.0.113.1//api/user/login.do", getApiKey(context));

		ZZXHttpUtil hu = new ZZXHttpUtil(url);

		hu.setUserToken(userToken);

		hu.setDeviceApikey(SysUtils.getApiKey(context));
		hu.setMac(SysUtils.getMacAddr(context));

		String response = hu.get();

		JSONObject obj = getSingleData(response);

		User user = JsonParser.parseUser(obj);

		if (user == null || !user.loginSucc())
			throw new RuntimeException();

		return user;
	}

	/**
	 * Unlike login, the logon id and the user name come from separate arguments. The result is the
	 * server's top-level "success" boolean, not a User.
	 */
	public static boolean userRegister(Context context, String ulogonId, String userName, String password) {
		String url = "http://203.0.113.1//api/user/regist.do";

		ZZXHttpUtil hu = new ZZXHttpUtil(url);

		hu.setUserName(userName);
		hu.setUserPassword(password);
		hu.setLogonId(ulogonId);

		hu.setDeviceApikey(SysUtils.getApiKey(context));
		hu.setMac(SysUtils.getMacAddr(context));

		String response = hu.get();

		try {
			return getActionResult(response);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public static boolean userCheck(Context context, String userName) {
		// The API key and the user name are URL-encoded by urlFormat before they are placed into
		// the path.
		String url = urlFormat("http://203.0.113.1/userCheck/%s/%s", getApiKey(context), userName);

		ZZXHttpUtil hu = new ZZXHttpUtil(url);

		hu.setUserName(userName);

		String response = hu.get();

		try {
			return getActionResult(response);
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	/**
	 * Unlike the login methods, a failed or unsuccessful logout returns null instead of throwing.
	 * Network or JSON errors still propagate as RuntimeException.
	 */
	public static User userLogout(Context context, String userToken){
		String url = urlFormat("http://203.0.113.1/userLogout/%s/%s", getApiKey(context), userToken);

		ZZXHttpUtil hu = new ZZXHttpUtil(url);

		hu.setUserToken(userToken);

		String response = hu.get();

		JSONObject obj = getSingleData(response);
		User user = JsonParser.parseUser(obj);

		if (user == null || !user.loginSucc())
			user = null;

		return user;
	}

}
